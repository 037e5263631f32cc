/* Stand-in for the Umeng share SDK's obfuscated com.umeng.socialize.bean.ay (SocializeEntity): the share service's entity,
 * handed to SnsPostListener when a post ends. */
package com.umeng.socialize.bean;

public class ay {
}
