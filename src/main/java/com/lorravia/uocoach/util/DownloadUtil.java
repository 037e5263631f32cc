/*
 * Downloads a file over HTTP into the app's external files directory as updata.apk and returns
 * that file. It returns null when external storage is not mounted. The progress dialog's max is
 * set to the response's content length, and its progress to the running byte count.
 */
package com.lorravia.uocoach.util;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包
 */
public class DownloadUtil {

	/** 下载文件到外部存储里本应用自己的目录,下载进度显示在 pd 上 */
	public static File downloadFile(String path, ProgressDialog pd)
			throws Exception {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			// 获取到文件的大小
			pd.setMax(conn.getContentLength());
			// getContentLength just above returns -1 when the server sends no length, which leaves
			// the bar with no usable max.
			InputStream is = conn.getInputStream();
			File file = new File(pd.getContext().getExternalFilesDir(null),
					"updata.apk");
			// An existing file with the same name is overwritten.
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			try {
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					// 获取当前下载量
					pd.setProgress(total);
				}
			} finally {
				fos.close();
				bis.close();
				is.close();
			}
			return file;
		} else {
			return null;
		}
	}
}
