/* Stand-in for the Umeng share SDK's SocializeListeners: the listener interfaces of the share service. */
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.ay;
import com.umeng.socialize.bean.p;

public class SocializeListeners {

    /** a share post: a() when it starts (onStart), a(platform, status code, entity) when it ends (onComplete; 200 = sent) */
    public interface SnsPostListener {
        void a();

        void a(p platform, int code, ay entity);
    }
}
