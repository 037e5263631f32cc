/* Stand-in for the Umeng share SDK's obfuscated com.umeng.socialize.sso.c (QZoneSsoHandler; c_2 in this source): the QQ Zone platform. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class c_2 extends UMSsoHandler {

    public c_2(Activity activity, String appId, String appKey) {
    }
}
