/*
 * Settings screen, where onClick dispatches row taps by view id. The cache size is shown on open,
 * and clearing the cache asks for confirmation first. The version row posts the installed version
 * name to the update endpoint with a VersionCheckCallback. VersionCheckThread turns hasUpdate into
 * message 5 or 0, or 2 on an exception, for SettingsHandler. checkForUpdate asks before
 * downloadApk shows a progress dialog and starts ApkDownloadThread, and installApk hands the file
 * to the installer. Logout uses a custom dialog whose OK button goes to LogoutDialogListener.
 */
package com.lorravia.uocoach.activity.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.util.AppUtil;
import com.lorravia.uocoach.util.CacheUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 设置：修改密码、清除缓存、版本更新、问题反馈、联系我们、关于我们、退出登录
 */
public class SettingsActivity extends Activity implements View.OnClickListener {

	Handler handler;
	String apkPath;
	/**
	 * Read by VersionCheckThread; it stays false unless it is set before the thread runs.
	 */
	boolean hasUpdate = false;
	TextView cacheSizeView;
	Dialog dialog;
	private AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		handler = new SettingsHandler(this);
		aq = new AQuery(this);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("设置");
		cacheSizeView = (TextView) findViewById(R.id.cache);
		try {
			cacheSizeView.setText(CacheUtil.getCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		findViewById(R.id.lv_modify).setOnClickListener(this);
		findViewById(R.id.lv_clean_cache).setOnClickListener(this);
		findViewById(R.id.lv_version).setOnClickListener(this);
		findViewById(R.id.lv_feedback).setOnClickListener(this);
		findViewById(R.id.lv_contact_us).setOnClickListener(this);
		findViewById(R.id.lv_about).setOnClickListener(this);
		findViewById(R.id.lv_exit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared across the cases, and the cases that start no activity simply drop
		// it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.lv_modify:// 修改密码
			intent.setClass(this, ModifyPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.lv_clean_cache:// 清除缓存
			new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("确定清除缓存吗?")
					.setPositiveButton("确定", new ClearCacheDialogListener(this))
					.setNegativeButton("取消", new DialogCancelListener(this))
					.show();
			break;
		case R.id.lv_version:// 版本更新
			checkVersion();
			break;
		case R.id.lv_feedback:// 问题反馈
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.lv_contact_us:// 联系我们
			intent.setClass(this, AboutActivity.class);
			intent.putExtra("tag", "contact");
			startActivity(intent);
			break;
		case R.id.lv_about:// 关于我们
			intent.setClass(this, AboutActivity.class);
			intent.putExtra("tag", "about");
			startActivity(intent);
			break;
		case R.id.lv_exit:// 退出登录
			showLogoutDialog();
			break;
		// Among the views given this listener, only the logout dialog's cancel button has this id.
		case R.id.btn_cancel:
			dialog.dismiss();
			break;
		}
	}

	private void checkVersion() {
		HashMap<String, String> params = new HashMap<String, String>();
		try {
			params.put("version", AppUtil.getAppVersionName(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		aq.ajax(AppUtil.baseUrl + AppUtil.updatedVersionUrl, params,
				JSONObject.class, new VersionCheckCallback(this));
	}

	/**
	 * 有新版本时由 VersionCheckCallback 启动
	 */
	class VersionCheckThread implements Runnable {
		@Override
		public void run() {
			try {
				if (hasUpdate) {
					handler.sendEmptyMessage(5);
				} else {
					handler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				// Sent if posting 5 or 0 throws.
				handler.sendEmptyMessage(2);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 提示有新版本,确定后下载
	 */
	void checkForUpdate() {
		new AlertDialog.Builder(this).setTitle("版本升级")
				.setMessage("发现新版本,是否下载更新?")
				.setPositiveButton("确定", new SettingsConfirmDialogListener(this))
				.setNegativeButton("取消", new DialogCancelListener(this))
				.show();
	}

	/**
	 * 版本升级对话框的确定:带进度下载新版本
	 */
	void downloadApk() {
		ProgressDialog pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		new ApkDownloadThread(this, pd).start();
	}

	void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The APK MIME type makes the system open the package installer for the file.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	private void showLogoutDialog() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_ok_cancel);
		((TextView) dialog.findViewById(R.id.tv_title)).setText("退出登录");
		((TextView) dialog.findViewById(R.id.tv_msg)).setText("确定退出当前账号吗?");
		dialog.findViewById(R.id.btn_ok).setOnClickListener(
				new LogoutDialogListener(this));
		// Cancel comes back to onClick, where the btn_cancel case dismisses the dialog stored in
		// the field.
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
		dialog.show();
	}

	public void back(View view) {
		finish();
	}

}
