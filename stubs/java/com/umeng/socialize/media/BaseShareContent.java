/* Stand-in for the Umeng share SDK's common part of the per-platform share contents (obfuscated names): d(String) sets the
 * text, a(String) the title, b(String) the target URL, a(UMediaObject) the image. Nothing is sent, so only the target URL is kept. */
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

    private String targetUrl;

    public void d(String text) {
    }

    public void a(String title) {
    }

    public void b(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void a(UMediaObject media) {
    }
}
