/* Stand-in for the Baidu Push SDK's PushManager: the push service of this device; there is no push server, so these do nothing. */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.List;

public class PushManager {

    public static void startWork(Context context, int type, String key) {
    }

    public static void setTags(Context context, List<String> newTags) {
    }
}
