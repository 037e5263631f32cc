/* Stand-in for the Umeng share SDK's common part of the SSO handlers (obfuscated): i() adds the platform to the share SDK
 * (addToSocialSDK). There is no share platform on this device, so nothing is kept. */
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {

    public void i() {
    }
}
