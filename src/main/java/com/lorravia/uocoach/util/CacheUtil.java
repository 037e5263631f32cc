/*
 * Measures and empties the app's internal cache directory, plus the external cache directory when
 * external storage is mounted. Sizes are summed recursively over all files and reported as a
 * string in K, KB, MB or GB with two decimals. Clearing deletes each directory tree depth-first.
 */
package com.lorravia.uocoach.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小的计算与清除
 */
public class CacheUtil {

	/** 应用缓存目录(内部与外部)的总大小 */
	public static String getCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			cacheSize += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(cacheSize);
	}

	/** 清除应用缓存目录(内部与外部) */
	public static void clearCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	private static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			// Children are deleted before the directory itself, because delete fails on a
			// non-empty directory. The first failure stops the walk and returns false.
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// A null dir counts as success. A plain file reaches here directly and is simply deleted.
		return dir == null || dir.delete();
	}

	private static long getFolderSize(File file) throws Exception {
		long size = 0;
		if (file == null || !file.exists()) {
			return 0;
		}
		File[] fileList = file.listFiles();
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				size = size + getFolderSize(fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		return size;
	}

	/** 格式化单位 */
	private static String getFormatSize(double size) {
		// Example: 1,572,864 bytes gives 1536 KB, which is not below 1, then 1.5 MB, which is
		// below 1 GB, so the result is 1.50MB. Anything under 1024 bytes reports 0K.
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0K";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}
		return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString() + "GB";
	}
}
