/* Stand-in for the Umeng share SDK's obfuscated com.umeng.socialize.weixin.a.a (UMWXHandler; a_2 in this source): the WeChat
 * platform; d(true) makes it the circle-of-friends platform (setToCircle). */
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class a_2 extends UMSsoHandler {

    public a_2(Context context, String appId, String appSecret) {
    }

    /**
     * toCircle is ignored here.
     */
    public void d(boolean toCircle) {
    }
}
