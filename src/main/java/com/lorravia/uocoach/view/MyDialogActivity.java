/*
 * Overlay activity that loads the image path from the imgurl extra, appended to the base URL, with
 * memory and file caching and error0 as the fallback image. close finishes it.
 */
package com.lorravia.uocoach.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.util.AppUtil;

/**
 * 首页浮层广告，显示服务器上的广告图片，点关闭按钮关掉
 */
public class MyDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog);
		ImageView img = (ImageView) findViewById(R.id.fuceng);
		new AQuery(this).id(img).image(AppUtil.baseUrl + getIntent().getStringExtra("imgurl"), true, true, 0, R.drawable.error0);
	}

	/**
	 * Public, returning void and taking a View, which is the signature an android:onClick
	 * attribute requires.
	 */
	public void close(View v) {
		finish();
	}
}
