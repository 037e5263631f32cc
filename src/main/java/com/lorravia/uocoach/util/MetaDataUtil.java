/*
 * Reads the string meta-data value for a key from this app's manifest. It returns null when the
 * key is absent, when the app has no meta-data, or when the package lookup fails.
 */
package com.lorravia.uocoach.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class MetaDataUtil {

	/**
	 * 获取AndroidManifest中的meta-data值
	 */
	public static String getMetaData(Context context, String metaKey) {
		String metaValue = null;
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				// A value that is not a String, such as a number, also yields null here.
				metaValue = ai.metaData.getString(metaKey);
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return metaValue;
	}
}
