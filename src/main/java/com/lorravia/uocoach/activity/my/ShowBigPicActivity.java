/*
 * Loads one image from the server into the image view. onCreate inflates the layout, creates an
 * AQuery bound to this activity and finds the view. Only then does it call loadPicture, because
 * ShowBigPicCallback reads both aq and bigPic when the reply arrives.
 */
package com.lorravia.uocoach.activity.my;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.util.AppUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 查看教练头像大图
 */
public class ShowBigPicActivity extends Activity {

	AQuery aq;
	ImageView bigPic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_bigpic);
		aq = new AQuery(this);
		bigPic = (ImageView) findViewById(R.id.big_pic);
		loadPicture();
	}

	private void loadPicture() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// If no id is stored, an empty string is sent; the request is still made.
		params.put("userId", MyApplication.getInstance().prefs.getString("id", ""));
		aq.ajax(AppUtil.baseUrl + AppUtil.coachImgUrl, params,
				JSONObject.class, new ShowBigPicCallback(this));
	}

}
