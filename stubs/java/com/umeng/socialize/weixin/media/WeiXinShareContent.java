/* Stand-in for the Umeng share SDK's WeiXinShareContent: what is shared to a WeChat friend. */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
