/* Stand-in for the support library's SwipeRefreshLayout (support-v4 r7 has none): the app only declares a field of this type. */
package android.support.v4.widget;

public class SwipeRefreshLayout {
}
