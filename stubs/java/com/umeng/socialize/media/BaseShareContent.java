/* Stand-in for the Umeng share SDK's common part of the per-platform share contents (obfuscated names): d(String) sets the
 * text, a(String) the title, b(String) the target URL, a(UMediaObject) the image. */
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {

    private String text;
    private String title;
    private String targetUrl;
    private UMediaObject media;

    public void d(String text) {
        this.text = text;
    }

    public void a(String title) {
        this.title = title;
    }

    public void b(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void a(UMediaObject media) {
        this.media = media;
    }
}
