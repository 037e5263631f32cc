/* Stand-in for the Umeng share SDK's obfuscated com.umeng.socialize.sso.l (UMQQSsoHandler): the QQ platform; d(String) sets
 * the target URL. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class l extends UMSsoHandler {

    public l(Activity activity, String appId, String appKey) {
    }

    /**
     * The target URL is ignored here.
     */
    public void d(String targetUrl) {
    }
}
