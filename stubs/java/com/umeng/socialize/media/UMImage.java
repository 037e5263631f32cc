/* Stand-in for the Umeng share SDK's UMImage: an image to share, given by its URL. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

    /**
     * The URL is dropped here; the SDK's UMImage keeps it.
     */
    public UMImage(Context context, String url) {
    }
}
