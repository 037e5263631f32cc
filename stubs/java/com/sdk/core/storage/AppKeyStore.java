/* Stand-in for the com.sdk.core SDK's AppKeyStore: the app key this app sends with its SDK requests, read from the
 * application's manifest meta-data "api_key" (null when there is none). */
package com.sdk.core.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppKeyStore {

    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("api_key");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
