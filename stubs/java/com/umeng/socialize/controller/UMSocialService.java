/* Stand-in for the Umeng share SDK's UMSocialService (obfuscated names): the share service. a(String) sets the share text
 * (setShareContent), a(UMediaObject) the share media or a platform's share content (setShareMedia); it keeps what it is given.
 * a(Context, platform, listener) posts the share (postShare): there is no share platform on this device, so nothing is sent and
 * the listener hears a() (onStart) at once, then, on the main looper, a(platform, 40000, entity) (onComplete, not sent). */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.ay;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class UMSocialService {

    /** 未发送（没有可用的分享平台） */
    static final int NOT_SENT = 40000;

    private final ay entity = new ay();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String shareContent;
    /** 每种分享内容（图片、各平台的内容）保留最后给的一份 */
    private final Map<Class<?>, UMediaObject> shareMedia = new LinkedHashMap<Class<?>, UMediaObject>();

    public void a(String content) {
        shareContent = content;
    }

    public void a(UMediaObject media) {
        shareMedia.put(media.getClass(), media);
    }

    public void a(Context context, final p platform, final SocializeListeners.SnsPostListener listener) {
        if (listener == null) {
            return;
        }
        listener.a();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(platform, NOT_SENT, entity);
            }
        });
    }
}
