/*
 * Shows a single image layout whose iknow button is handled by FullImgCloseListener.
 */
package com.lorravia.uocoach.activity.my;

import android.app.Activity;
import android.os.Bundle;

import com.lorravia.uocoach.R;

/**
 * 第一次登录时的引导图,点"我知道了"关闭
 */
public class FullImgActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img);
		findViewById(R.id.iknow).setOnClickListener(
				new FullImgCloseListener(this));
	}

}
