/* Stand-in for the Umeng analytics SDK's MobclickAgent: page and activity statistics; there is no statistics server, so these do nothing. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
