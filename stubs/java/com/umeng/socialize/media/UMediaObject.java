/* Stand-in for the Umeng share SDK's UMediaObject: anything that can be handed to a share (an image, a platform's share content). */
package com.umeng.socialize.media;

public interface UMediaObject {
}
