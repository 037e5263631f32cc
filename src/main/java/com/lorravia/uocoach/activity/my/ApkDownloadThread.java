/*
 * Downloads an update package on a background thread and checks it before installing. The package
 * must declare this app's package name and carry the same signing certificates as the installed
 * app. If it passes, it goes to SettingsActivity.installApk and the progress dialog is closed. Any
 * failure, including a signature mismatch raised as an IOException, posts what 4 to the activity's
 * handler.
 */
package com.lorravia.uocoach.activity.my;

import com.lorravia.uocoach.util.AppUtil;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Message;

import com.lorravia.uocoach.util.DownloadUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

class ApkDownloadThread extends Thread {

	final SettingsActivity activity;
	private final ProgressDialog dialog;

	ApkDownloadThread(SettingsActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			// The URL is the shared base URL followed by apkPath, which VersionCheckCallback
			// stores from the server's data field.
			String strURL = AppUtil.baseUrl + activity.apkPath;
			File file = DownloadUtil.downloadFile(strURL, dialog);
			if (!isSignedLikeThisApp(file)) {
				throw new IOException("update package is not signed like the installed app");
			}
			sleep(3000);
			activity.installApk(file);
			dialog.dismiss();
		} catch (Exception e) {
			// what 4 is shown as a download failure by the settings handler
			Message msgFail = new Message();
			msgFail.what = 4;
			activity.handler.sendMessage(msgFail);
			e.printStackTrace();
		}
	}

	private boolean isSignedLikeThisApp(File file) {
		if (file == null) {
			return false;
		}
		PackageManager pm = activity.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// Rejects an archive the package manager cannot read, one without signatures, or one whose
		// package name differs from this app's.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !activity.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(activity.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (own.signatures == null || own.signatures.length == 0) {
				return false;
			}
			// Comparing sets ignores order: installed {A,B} matches archive {B,A}, but {A} against
			// {A,B} fails.
			return new HashSet<Signature>(Arrays.asList(own.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
