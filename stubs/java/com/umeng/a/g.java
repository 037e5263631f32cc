/* Stand-in for the Umeng analytics SDK's obfuscated class com.umeng.a.g: c(String) is the account sign-in statistic
 * (onProfileSignIn) and b() the sign-off (onProfileSignOff); it keeps the signed-in account, nothing is sent. */
package com.umeng.a;

public class g {

    private static String profileId;

    public static void c(String id) {
        profileId = id;
    }

    public static void b() {
        profileId = null;
    }
}
