/* Stand-in for the Baidu Push SDK's PushManager: the push service of this device; there is no push server, so it only keeps
 * what it is given (whether work was started, with which login type and API key, and the tags set). */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

    private static boolean started;
    private static int loginType;
    private static String apiKey;
    private static final List<String> tags = new ArrayList<String>();

    public static void startWork(Context context, int type, String key) {
        started = true;
        loginType = type;
        apiKey = key;
    }

    public static void setTags(Context context, List<String> newTags) {
        if (newTags != null) {
            for (String tag : newTags) {
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
            }
        }
    }
}
