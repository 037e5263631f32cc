/* Stand-in for the Umeng analytics SDK's obfuscated class com.umeng.a.g: c(String) is the account sign-in statistic
 * (onProfileSignIn) and b() the sign-off (onProfileSignOff); there is no statistics server, so these do nothing. */
package com.umeng.a;

public class g {

    public static void c(String id) {
    }

    public static void b() {
    }
}
