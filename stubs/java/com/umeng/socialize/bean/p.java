/* Stand-in for the Umeng share SDK's obfuscated com.umeng.socialize.bean.p (SHARE_MEDIA): the share platforms. */
package com.umeng.socialize.bean;

public enum p {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
