/*
 * Dialog click handler that clears the app cache and then shows the recomputed size in the
 * settings screen's size label; a failure while reading the size is only logged.
 */
package com.lorravia.uocoach.activity.my;

import android.content.DialogInterface;

import com.lorravia.uocoach.util.CacheUtil;

class ClearCacheDialogListener implements DialogInterface.OnClickListener {
	
	final SettingsActivity activity;
	
	ClearCacheDialogListener(SettingsActivity activity){
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		CacheUtil.clearCache(activity);
		try {
			String size = CacheUtil.getCacheSize(activity);
			activity.cacheSizeView.setText(size);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

}
