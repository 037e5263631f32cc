/* Stand-in for the Baidu Map SDK's SDKInitializer: the map SDK's start-up; it keeps the application context the map classes work in. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
