/*
 * Invite screen. onCreate wires four buttons and calls configPlatforms. It then registers the
 * share content and requests recommended coaches for the stored user id. The share buttons open
 * the share flow for WEIXIN, QQ or SINA with an InvitationShareListener. The contacts button opens
 * ContactActivity. inviteUrl and inviteText are static, and ContactItemClickListener reuses the
 * same text for its SMS invite.
 */
package com.lorravia.uocoach.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.util.AppUtil;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.l;
import com.umeng.socialize.weixin.a.a_2;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 邀请好友：微信/QQ/微博分享邀请链接,通讯录短信邀请,推荐教练
 */
public class InvitationActivity extends Activity implements View.OnClickListener {

	/**
	 * A single share controller taken from UMServiceFactory under the descriptor
	 * "com.umeng.share". All share content is registered on it, and every share button opens
	 * through it.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	List<Coach> coachList;
	ListView listView;
	private AQuery aq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_invitation);
		aq = new AQuery(this);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText("邀请好友");
		listView = (ListView) findViewById(R.id.tj_list);
		findViewById(R.id.tongxunlu).setOnClickListener(this);
		findViewById(R.id.wx_friend).setOnClickListener(this);
		findViewById(R.id.qq_friend).setOnClickListener(this);
		findViewById(R.id.wb_friend).setOnClickListener(this);
		configPlatforms();
		setShareContent();
		loadCoaches();
	}

	// 邀请链接：注册页地址加本教练的邀请码
	static String inviteUrl() {
		// The invite link ends with the stored id. If no id is saved, the link is the bare prefix.
		return AppUtil.invitationRegUrlPrefix
				+ MyApplication.getInstance().prefs.getString("id", "");
	}

	// 邀请短信/分享的文字
	static String inviteText() {
		// For example, message M and link L give "M：L", joined with a full-width colon.
		return AppUtil.joinCoachMsg + "：" + inviteUrl();
	}

	private void loadCoaches() {
		HashMap<String, String> params = new HashMap<String, String>();
		// Uses the same prefs key as the invite link, so the recommendations and the link use one
		// id.
		params.put("userId", MyApplication.getInstance().prefs.getString("id", ""));
		aq.ajax(AppUtil.baseUrl + AppUtil.inviteUrl, params, JSONObject.class,
				new CoachListCallback(this));
	}

	private void configPlatforms() {
		l qqSsoHandler = new l(this, "", "");
		qqSsoHandler.d(inviteUrl());
		qqSsoHandler.i();

		a_2 wxHandler = new a_2(this, "", "");
		wxHandler.i();
	}

	private void setShareContent() {
		// The same image object is attached to the default share content and to both platform
		// contents.
		UMImage image = new UMImage(this, AppUtil.shareImageUrl);
		// 微博：文字和图片
		mController.a(inviteText());
		mController.a((UMediaObject) image);

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.d(AppUtil.joinCoachMsg);
		weixinContent.a(AppUtil.inviteFriendMsg);
		weixinContent.b(inviteUrl());
		weixinContent.a((UMediaObject) image);
		mController.a(weixinContent);

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.d(AppUtil.joinCoachMsg);
		qqShareContent.a(AppUtil.inviteFriendMsg);
		qqShareContent.b(inviteUrl());
		qqShareContent.a((UMediaObject) image);
		mController.a(qqShareContent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tongxunlu:
			startActivity(new Intent(this, ContactActivity.class));
			break;
		case R.id.wx_friend:
			mController.a(this, p.WEIXIN, new InvitationShareListener(this));
			break;
		case R.id.qq_friend:
			mController.a(this, p.QQ, new InvitationShareListener(this));
			break;
		case R.id.wb_friend:
			mController.a(this, p.SINA, new InvitationShareListener(this));
			break;
		}
	}

	public void back(View view) {
		finish();
	}

}
