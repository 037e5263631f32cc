/* Stand-in for the Umeng share SDK's common part of the SSO handlers (obfuscated): i() adds the platform to the share SDK
 * (addToSocialSDK). The handlers added are kept. */
package com.umeng.socialize.sso;

import java.util.ArrayList;
import java.util.List;

public abstract class UMSsoHandler {

    private static final List<UMSsoHandler> added = new ArrayList<UMSsoHandler>();

    private final String appId;
    private final String appKey;

    protected UMSsoHandler(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void i() {
        synchronized (added) {
            added.add(this);
        }
    }
}
