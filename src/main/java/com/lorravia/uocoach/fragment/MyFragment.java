/*
 * Builds the coach's personal tab: one inflated layout holds a logged-out panel and a logged-in
 * panel, chosen by the "login_ok" preference. onCreateView wires every view, fills the profile
 * from saved preferences and highlights the current week. onResume then re-checks login and, when
 * logged in, requests coach info, revenue figures and one notice, and may open a one-time screen.
 * Server replies go to callback objects built with this fragment, while the fields myInfo, income
 * and verifiedStatus feed refreshUserInfo and onClick. onClick either opens another screen or
 * shows the stored income and subsidy for a chosen day, week or month row.
 */
package com.lorravia.uocoach.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.LoginActivity;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.activity.my.FullImgActivity;
import com.lorravia.uocoach.activity.my.InforCenterActivity;
import com.lorravia.uocoach.activity.my.InvitationActivity;
import com.lorravia.uocoach.activity.my.SettingsActivity;
import com.lorravia.uocoach.activity.my.ShowBigPicActivity;
import com.lorravia.uocoach.activity.mywebview.EditInfoActivity;
import com.lorravia.uocoach.activity.mywebview.MyOrderActivity;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.bean.InCome;
import com.lorravia.uocoach.bean.MyInfo;
import com.lorravia.uocoach.util.AppUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Serves as its own click listener for most rows and buttons; the login, register, home and
 * radio-group listeners are separate classes, each given a reference to this fragment.
 */
public class MyFragment extends Fragment implements View.OnClickListener {

	/**
	 * Inflated in onCreateView; every view lookup below goes through it, so none of the init
	 * methods may run before inflation.
	 */
	private View rootView;
	/**
	 * Created and configured in onAttach from the host activity.
	 */
	DbUtils dbUtils;
	/**
	 * Income figures for every day, week and month row; while it is null, onClick leaves the
	 * amount texts as they were and initViews shows 0元.
	 */
	InCome income;

	/**
	 * Week rows ssz, sz, bz and xz, each a name text plus a date-range text, recoloured together
	 * by the four week highlight methods.
	 */
	private TextView sszText;
	TextView sszTimeText;
	TextView szTimeText;

	private TextView szText;
	private TextView bzText;
	TextView bzTimeText;

	TextView xzTimeText;
	private TextView xzText;
	/**
	 * Day rows from dqt to dht, each a name text and a time text; each of the seven day highlight
	 * methods colours one pair red and the other six grey.
	 */
	private TextView dqtText;
	TextView dqtTimeText;
	private TextView qtText;
	TextView qtTimeText;
	private TextView ztText;
	TextView ztTimeText;
	private TextView jtText;
	TextView jtTimeText;
	private TextView mtText;
	TextView mtTimeText;
	private TextView htText;
	TextView htTimeText;
	private TextView dhtText;
	TextView dhtTimeText;
	/**
	 * Month buttons: next shows the benyue figures and last the shangyue figures in onClick.
	 */
	private TextView nextText;
	TextView nextTimeText;
	private TextView lastText;
	TextView lastTimeText;

	/**
	 * Created in onCreateView with a reference to this fragment.
	 */
	Handler handler;
	private SharedPreferences prefs;
	/**
	 * Empty until refreshUserInfo copies the coach's verified code; onClick opens the verification
	 * screen only while it is "0", so taps before the first reply do nothing.
	 */
	private String verifiedStatus = "";

	// 未登陆时显示的布局
	private View noLoginView;
	/**
	 * Shown instead of noLoginView whenever the "login_ok" preference is true.
	 */
	private View loggedInView;
	private TextView verifiedStatusText;
	/**
	 * Copy of the saved signature preference, set by loadSavedUserInfo.
	 */
	private String signature;
	private AQuery aQuery;

	private ImageView portraitView;
	TextView evaluationBadge;
	TextView weekOrderBadge;
	TextView pendingBadge;
	private TextView messageText;

	private TextView usernameText;
	private TextView signatureText;
	private TextView addressText;
	private ImageView verifiedIcon;

	private ImageView sexIcon;
	private TextView inviteCountText;
	private TextView joinClubCountText;
	private TextView attentionCountText;
	private TextView fansCountText;
	private TextView traineeCountText;
	/**
	 * Profile reply read by refreshUserInfo; it must hold a non-null user before that method runs.
	 */
	MyInfo myInfo;

	private View statsLayout;
	private TextView reserveCountText;
	private TextView joinEventsCountText;
	private TextView finishTimeText;

	TextView dayTab;
	TextView weekTab;
	TextView monthTab;
	View dayLayout;
	View weekLayout;
	View monthLayout;
	/**
	 * Shown only when the coach type is "1"; otherwise it is made INVISIBLE, so it still keeps its
	 * space in the layout.
	 */
	private TextView szhcnyyText;

	/**
	 * Labels above the two amounts; past weeks switch them to the income wording, the current and
	 * next week to the forecast wording.
	 */
	private TextView incomeLabel;
	private TextView subsidiesLabel;
	TextView incomeText;
	TextView subsidiesText;
	/**
	 * Mirrors the "show" preference; see showFullImgOnFirstLogin.
	 */
	private boolean showFlag = true;
	/**
	 * The attaching activity, kept for AQuery and the resource lookup in initViews.
	 */
	Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Builds the local database helper from the host activity, with transactions allowed and
		// debug output on.
		dbUtils = DbUtils.create(getActivity());
		dbUtils.configAllowTransaction(true);
		dbUtils.configDebug(true);
		context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		rootView = inflater.inflate(R.layout.fragment_my, container, false);
		// Preferences must be fetched before initViews, which reads the evaluation score,
		// signature, photo and sex from them.
		prefs = MyApplication.getInstance().prefs;
		aQuery = new AQuery(context);

		noLoginView = rootView.findViewById(R.id.activity_nologin);
		loggedInView = rootView.findViewById(R.id.activity_my);

		// Chooses the visible panel from the saved login flag; only the logged-out panel gets
		// login and register listeners here.
		if (prefs.getBoolean("login_ok", false)) {
			noLoginView.setVisibility(View.GONE);
			loggedInView.setVisibility(View.VISIBLE);
		} else {
			noLoginView.setVisibility(View.VISIBLE);
			loggedInView.setVisibility(View.GONE);
			rootView.findViewById(R.id.btn_login).setOnClickListener(
					new MyLoginClickListener(this));
			rootView.findViewById(R.id.btn_register).setOnClickListener(
					new MyRegisterClickListener(this));
		}
		handler = new MyFragmentHandler(this);

		// Order matters: initDateViews finds the week text views that highlightBzRow recolours, so
		// swapping these calls would leave those fields null; the current week therefore starts
		// highlighted.
		initViews();
		initDateViews();
		highlightBzRow();
		// Asks the server for the coach profile; the reply goes to a MyInfoCallback built with
		// this fragment.
		requestCoachInfo();

		return rootView;
	}

	/**
	 * Package-private, so other classes in this package can call it; copies myInfo and its coach
	 * onto the logged-in panel and overwrites the values loadSavedUserInfo took from preferences.
	 */
	final void refreshUserInfo() {
		Coach coach = myInfo.getUser();
		// 1:已认证
		verifiedStatus = coach.getVerified();
		// A code other than "1", "0" or "2" leaves the icon and status text unchanged, though the
		// code is still stored for onClick; a null code throws here.
		if (verifiedStatus.equals("1")) {
			verifiedIcon.setVisibility(View.VISIBLE);
			verifiedStatusText.setText("已认证");
		} else if (verifiedStatus.equals("0")) {
			verifiedIcon.setVisibility(View.GONE);
			verifiedStatusText.setText("未认证");
		} else if (verifiedStatus.equals("2")) {
			verifiedIcon.setVisibility(View.GONE);
			verifiedStatusText.setText("认证中");
		}
		// Any sex value other than 男, null included, gets the other icon.
		if ("男".equals(coach.getSex())) {
			sexIcon.setImageResource(R.drawable.nan);
		} else {
			sexIcon.setImageResource(R.drawable.nv);
		}
		// AQuery loads the portrait from the base URL plus the relative path, with memory and file
		// caching on, target width 0 and the default avatar as fallback.
		aQuery.id(portraitView)
				.image(AppUtil.baseUrl + coach.getHead_portrait(),
						true, true, 0, R.drawable.morentouxiang);
		usernameText.setText(coach.getName());
		signatureText.setText(coach.getPersonalitySignature());
		addressText.setText(coach.getAddress());
		inviteCountText.setText(myInfo.getInvitecount());
		joinClubCountText.setText(myInfo.getJoin_clubcount());
		attentionCountText.setText(myInfo.getAttentecount());
		traineeCountText.setText(myInfo.getTraineecount());
		fansCountText.setText(myInfo.getBeconcernedcount());
		// Example: lesson count 12 and subject count 5 display as 12小时（5次).
		reserveCountText.setText(myInfo.getLessonCount() + "小时（"
				+ myInfo.getSubjectCount() + "次)");
		joinEventsCountText.setText(myInfo.getJoineventscount() + "次");

		// Replaces the address set a few lines above with area directly followed by city, with no
		// separator, so this combined text is what stays on screen.
		addressText.setText(coach.getArea() + coach.getCity());

		// The unread count arrives as text and must parse as an integer: "3" shows the badge with
		// 3, "0" or a negative value hides it, and non-numeric text throws NumberFormatException.
		if (Integer.parseInt(myInfo.getMessage()) > 0) {
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(myInfo.getMessage());
		} else {
			messageText.setVisibility(View.GONE);
		}
		if (coach.getCoachType().equals("1")) {
			szhcnyyText.setVisibility(View.VISIBLE);
		} else {
			szhcnyyText.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Finds the header, order, profile, rating and income views and attaches listeners; rootView,
	 * prefs, aQuery and context must already be set.
	 */
	private void initViews() {
		szhcnyyText = (TextView) rootView.findViewById(R.id.szhcnyy);
		subsidiesLabel = (TextView) rootView.findViewById(R.id.tv_subsidies);
		incomeLabel = (TextView) rootView.findViewById(R.id.tv_income);
		// The home view uses its own listener class rather than this fragment's onClick.
		rootView.findViewById(R.id.home).setOnClickListener(
				new MyFragmentClickListener(this));

		evaluationBadge = (TextView) rootView.findViewById(R.id.tv_daipingjia);
		messageText = (TextView) rootView.findViewById(R.id.message);
		weekOrderBadge = (TextView) rootView.findViewById(R.id.tv_benzhou);
		pendingBadge = (TextView) rootView.findViewById(R.id.tv_daijinxing);

		// These order and profile entries route through onClick, keyed by view id.
		rootView.findViewById(R.id.xiaoxi).setOnClickListener(this);
		rootView.findViewById(R.id.all_order).setOnClickListener(this);
		rootView.findViewById(R.id.daijinxing).setOnClickListener(this);
		rootView.findViewById(R.id.daipingjia).setOnClickListener(this);
		rootView.findViewById(R.id.benzhou).setOnClickListener(this);
		rootView.findViewById(R.id.smrz).setOnClickListener(this);
		rootView.findViewById(R.id.mycount).setOnClickListener(this);
		rootView.findViewById(R.id.teacher_setting).setOnClickListener(this);

		verifiedStatusText = (TextView) rootView.findViewById(R.id.is_renzheng);
		verifiedIcon = (ImageView) rootView.findViewById(R.id.renzheng);
		sexIcon = (ImageView) rootView.findViewById(R.id.sex);
		portraitView = (ImageView) rootView.findViewById(R.id.pdImg);// 个人信息头像
		portraitView.setOnClickListener(this);
		usernameText = (TextView) rootView.findViewById(R.id.username);
		signatureText = (TextView) rootView.findViewById(R.id.signature);
		addressText = (TextView) rootView.findViewById(R.id.address);

		inviteCountText = (TextView) rootView.findViewById(R.id.yaoqing);
		joinClubCountText = (TextView) rootView.findViewById(R.id.qunzhu);
		attentionCountText = (TextView) rootView.findViewById(R.id.guanzhu);
		fansCountText = (TextView) rootView.findViewById(R.id.fensi);
		traineeCountText = (TextView) rootView.findViewById(R.id.xueyuan);

		RatingBar ratingBar = (RatingBar) rootView
				.findViewById(R.id.ratingbar);
		TextView evaluateScoreView = (TextView) rootView
				.findViewById(R.id.evaluate_score);
		// The score is stored as text: the default "0" hides the score label, but any other text,
		// even "0.0", shows it. The rating bar parses the same text as a float, so "4.5" gives 4.5
		// stars and non-numeric text throws.
		String evaluateScore = prefs.getString("evaluate_score", "0");
		if ("0".equals(evaluateScore)) {
			evaluateScoreView.setVisibility(View.GONE);
		} else {
			evaluateScoreView.setVisibility(View.VISIBLE);
			evaluateScoreView.setText(evaluateScore);
		}
		ratingBar.setRating(Float.parseFloat(prefs.getString("evaluate_score",
				"0")));

		// Fills signature, portrait and sex from preferences so the panel shows something before
		// the server reply; it needs the views found above.
		loadSavedUserInfo();

		RadioGroup radioGroup = (RadioGroup) rootView
				.findViewById(R.id.radioBtn_group);
		statsLayout = rootView.findViewById(R.id.lv_tongji);

		dayTab = (TextView) rootView.findViewById(R.id.day);
		weekTab = (TextView) rootView.findViewById(R.id.week);
		monthTab = (TextView) rootView.findViewById(R.id.mon);
		// The week tab starts coloured and the day and month layouts start hidden, matching the
		// weekly view shown first.
		weekTab.setTextColor(context.getResources().getColor(
				R.color.all_ED4332));
		dayLayout = rootView.findViewById(R.id.layout_day);
		weekLayout = rootView.findViewById(R.id.layout_week);
		monthLayout = rootView.findViewById(R.id.layout_mon);
		dayLayout.setVisibility(View.GONE);
		monthLayout.setVisibility(View.GONE);

		subsidiesText = (TextView) rootView.findViewById(R.id.subsidies);
		incomeText = (TextView) rootView.findViewById(R.id.income);

		// On first creation income is still null, so both amounts read 0元; if the view is rebuilt
		// after income is set, the current-week figures appear instead.
		if (income != null) {
			incomeText.setText(income.getBenzhou_s() + "元");
			subsidiesText.setText(income.getBenzhou_b() + "元");
		} else {
			incomeText.setText("0元");
			subsidiesText.setText("0元");
		}
		// Tab switching goes to a separate listener class that is given this fragment.
		radioGroup.setOnCheckedChangeListener(new MyFragmentCheckedListener(
				this));

		reserveCountText = (TextView) rootView.findViewById(R.id.reservecount);
		joinEventsCountText = (TextView) rootView
				.findViewById(R.id.joineventscount);
		finishTimeText = (TextView) rootView.findViewById(R.id.finish_time);

		rootView.findViewById(R.id.edit_info).setOnClickListener(this);
		rootView.findViewById(R.id.setting).setOnClickListener(this);
		rootView.findViewById(R.id.iv_yaoqing).setOnClickListener(this);
	}

	/**
	 * With empty defaults, a missing photo path requests the bare base URL and falls back to the
	 * default avatar, and a missing sex shows the non-男 icon.
	 */
	private void loadSavedUserInfo() {
		signature = prefs.getString("personalitySignature", "");
		signatureText.setText(signature);
		aQuery.id(portraitView).image(
				AppUtil.baseUrl
						+ prefs.getString("head_photo", ""), true, true, 0,
				R.drawable.morentouxiang);
		if ("男".equals(prefs.getString("sex", ""))) {
			sexIcon.setImageResource(R.drawable.nan);
		} else {
			sexIcon.setImageResource(R.drawable.nv);
		}
	}

	/**
	 * Wires the week, day and month rows and writes each week row's date range; it must run before
	 * any highlight method touches these fields.
	 */
	private void initDateViews() {
		rootView.findViewById(R.id.ll_bz).setOnClickListener(this);
		rootView.findViewById(R.id.ll_sz).setOnClickListener(this);
		rootView.findViewById(R.id.ll_ssz).setOnClickListener(this);
		rootView.findViewById(R.id.ll_xz).setOnClickListener(this);

		sszText = (TextView) rootView.findViewById(R.id.ssz);
		sszTimeText = (TextView) rootView.findViewById(R.id.ssz_time);
		szTimeText = (TextView) rootView.findViewById(R.id.sz_time);
		szText = (TextView) rootView.findViewById(R.id.sz);
		bzText = (TextView) rootView.findViewById(R.id.bz);
		bzTimeText = (TextView) rootView.findViewById(R.id.bz_time);
		xzTimeText = (TextView) rootView.findViewById(R.id.xz_time);
		xzText = (TextView) rootView.findViewById(R.id.xz);

		rootView.findViewById(R.id.ll_dqt).setOnClickListener(this);
		rootView.findViewById(R.id.ll_qt).setOnClickListener(this);
		rootView.findViewById(R.id.ll_zt).setOnClickListener(this);
		rootView.findViewById(R.id.ll_jt).setOnClickListener(this);
		rootView.findViewById(R.id.ll_mt).setOnClickListener(this);
		rootView.findViewById(R.id.ll_ht).setOnClickListener(this);
		rootView.findViewById(R.id.ll_dht).setOnClickListener(this);

		dqtText = (TextView) rootView.findViewById(R.id.tv_dqt);
		dqtTimeText = (TextView) rootView.findViewById(R.id.tv_dqt_time);
		qtText = (TextView) rootView.findViewById(R.id.tv_qt);
		qtTimeText = (TextView) rootView.findViewById(R.id.tv_qt_time);
		ztText = (TextView) rootView.findViewById(R.id.tv_zt);
		ztTimeText = (TextView) rootView.findViewById(R.id.tv_zt_time);
		jtText = (TextView) rootView.findViewById(R.id.tv_jt);
		jtTimeText = (TextView) rootView.findViewById(R.id.tv_jt_time);
		mtText = (TextView) rootView.findViewById(R.id.tv_mt);
		mtTimeText = (TextView) rootView.findViewById(R.id.tv_mt_time);
		htText = (TextView) rootView.findViewById(R.id.tv_ht);
		htTimeText = (TextView) rootView.findViewById(R.id.tv_ht_time);
		dhtText = (TextView) rootView.findViewById(R.id.tv_dht);
		dhtTimeText = (TextView) rootView.findViewById(R.id.tv_dht_time);

		rootView.findViewById(R.id.ll_next).setOnClickListener(this);
		rootView.findViewById(R.id.ll_last).setOnClickListener(this);

		nextText = (TextView) rootView.findViewById(R.id.tv_next);
		nextTimeText = (TextView) rootView.findViewById(R.id.tv_next_time);
		lastText = (TextView) rootView.findViewById(R.id.tv_last);
		lastTimeText = (TextView) rootView.findViewById(R.id.tv_last_time);

		// Month and day, two digits each, separated by a dot; each row's text is two such values
		// joined by a hyphen, taken from the AppUtil week helpers.
		SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
		bzTimeText.setText(sdf.format(AppUtil.getCurrentMonday()) + "-"
				+ sdf.format(AppUtil.getNextWeekSunday()));
		szTimeText.setText(sdf.format(AppUtil.getMondayOfWeek(-1)) + "-"
				+ sdf.format(AppUtil.getSundayOfWeek(0)));
		sszTimeText.setText(sdf.format(AppUtil.getMondayOfWeek(-2)) + "-"
				+ sdf.format(AppUtil.getSundayOfWeek(-1)));
		xzTimeText.setText(sdf.format(AppUtil.getMondayOfWeek(1)) + "-"
				+ sdf.format(AppUtil.getSundayOfWeek(2)));
	}

	/**
	 * Sends the saved user id, empty if none is stored, to the coach-info URL; AQuery delivers the
	 * JSON reply to MyInfoCallback.
	 */
	private void requestCoachInfo() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", prefs.getString("id", ""));
		aQuery.ajax(AppUtil.baseUrl + AppUtil.myCoachInfoUrl, params,
				JSONObject.class, new MyInfoCallback(this));
	}

	@Override
	public void onResume() {
		// Runs on every return to the tab, so a login made on another screen shows here without
		// rebuilding the view; a logged-out state rewires the buttons with the resume-time
		// listener classes.
		if (prefs.getBoolean("login_ok", false)) {
			noLoginView.setVisibility(View.GONE);
			loggedInView.setVisibility(View.VISIBLE);
			// Four actions start in this order on each resume: profile, revenue, the one-time
			// screen check, then one notice.
			requestCoachInfo();
			requestRevenueCycle();
			showFullImgOnFirstLogin();
			requestOneMessage();
		} else {
			noLoginView.setVisibility(View.VISIBLE);
			loggedInView.setVisibility(View.GONE);
			rootView.findViewById(R.id.btn_login).setOnClickListener(
					new ResumeLoginListener(this));
			rootView.findViewById(R.id.btn_register).setOnClickListener(
					new MyFragmentRegisterListener(this));
		}

		super.onResume();
	}

	/**
	 * 登录次数为1且尚未显示过时,打开 FullImgActivity
	 */
	private void showFullImgOnFirstLogin() {
		// Re-read on each call so a value saved earlier is honoured. After the screen opens once,
		// the flag is stored as false with commit, a synchronous write, so later resumes skip it
		// even while login_count is still 1. Example: login_count 1 with show true opens it;
		// login_count 2 never does.
		showFlag = prefs.getBoolean("show", true);
		if (prefs.getInt("login_count", 0) == 1 && showFlag) {
			startActivity(new Intent(getActivity(), FullImgActivity.class));
			showFlag = false;
			prefs.edit().putBoolean("show", showFlag).commit();
		}
	}

	/**
	 * 请求一条消息记录
	 */
	private void requestOneMessage() {
		// Uses xUtils HttpUtils for a form POST carrying userId and the platform value "android"
		// under the key appsyetem; the reply goes to NoticeCallback.
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", prefs.getString("id", ""));
		params.addBodyParameter("appsyetem", "android");
		httpUtils.send(HttpRequest.HttpMethod.POST,
				AppUtil.baseUrl + AppUtil.getOneMessageUrl, params,

				new NoticeCallback(this));

	}

	/**
	 * Package-private; posts the given notice id to the update-message URL, and
	 * MessageReadCallback receives the reply.
	 */
	final void markMessageRead(String noticeId) {

		HashMap<String, Object> params = new HashMap<>();
		params.put("id", noticeId);
		aQuery.ajax(AppUtil.baseUrl
				+ AppUtil.updateMessageUrl, params, JSONObject.class,
				new MessageReadCallback(this));
	}

	/**
	 * 请求收入周期数据
	 */
	private void requestRevenueCycle() {
		// Sends the saved user id to the revenue URL; IncomeCallback receives the JSON reply.
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", prefs.getString("id", ""));
		aQuery.ajax(AppUtil.baseUrl + AppUtil.revenueCycleUrl, params,
				JSONObject.class, new IncomeCallback(this));
	}

	@Override
	public void onClick(View view) {
		// One fresh Intent per click; each case either starts an activity or updates the income
		// panel, and ids not listed do nothing.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.pdImg:// 个人信息头像
			intent.setClass(getActivity(), ShowBigPicActivity.class);
			startActivity(intent);
			break;

		case R.id.iv_yaoqing:
			// Without login, the invitation and settings entries open the login screen instead.
			if (prefs.getBoolean("login_ok", false)) {
				intent.setClass(getActivity(), InvitationActivity.class);
			} else {
				intent.setClass(getActivity(), LoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.xiaoxi:// 消息列表
			intent.setClass(getActivity(), InforCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.edit_info:

			intent.setClass(getActivity(), EditInfoActivity.class);
			startActivity(intent);
			break;

		case R.id.all_order:

			intent.setClass(getActivity(), MyOrderActivity.class);
			// MyOrderActivity is reused for several entries, told apart by the tag extra: 0, 4, 5
			// and 6 for the order entries here, and 1, 2 and 3 for smrz, teacher_setting and
			// mycount below.
			intent.putExtra("tag", "0");
			startActivity(intent);
			break;

		case R.id.benzhou:

			intent.setClass(getActivity(), MyOrderActivity.class);
			intent.putExtra("tag", "4");
			startActivity(intent);
			break;

		case R.id.daijinxing:

			intent.setClass(getActivity(), MyOrderActivity.class);
			intent.putExtra("tag", "5");
			startActivity(intent);
			break;

		case R.id.daipingjia:

			intent.setClass(getActivity(), MyOrderActivity.class);
			intent.putExtra("tag", "6");
			startActivity(intent);
			break;

		// Week rows show the _s figure as income and the _b figure as subsidy, each with 元
		// appended, then set the labels and recolour the week group only. The past weeks ssz and
		// sz use the income labels; the current and next week use the forecast labels.
		case R.id.ll_ssz:
			// With income still null, the amounts keep whatever they showed last, but the labels
			// and highlight still change.
			if (income != null) {
				incomeText.setText(income.getShangszhou_s() + "元");
				subsidiesText.setText(income.getShangszhou_b() + "元");
			}
			showIncomeLabels();
			highlightSsz();
			break;

		case R.id.ll_sz:
			if (income != null) {
				incomeText.setText(income.getShangzhou_s() + "元");
				subsidiesText.setText(income.getShangzhou_b() + "元");
			}
			showIncomeLabels();
			highlightSzRow();
			break;

		case R.id.ll_bz:
			if (income != null) {
				incomeText.setText(income.getBenzhou_s() + "元");
				subsidiesText.setText(income.getBenzhou_b() + "元");
			}
			showForecastLabels();
			highlightBzRow();
			break;

		case R.id.ll_xz:
			if (income != null) {
				incomeText.setText(income.getXiazhou_s() + "元");
				subsidiesText.setText(income.getXiazhou_b() + "元");
			}
			showForecastLabels();
			highlightXzRow();
			break;

		// Day rows change the amounts and the day highlight but leave the labels as the last
		// week-row click set them.
		case R.id.ll_dqt:
			if (income != null) {
				incomeText.setText(income.getDaqiantian_s() + "元");
				subsidiesText.setText(income.getDaqiantian_b() + "元");
			}

			highlightDqtRow();
			break;

		case R.id.ll_qt:
			if (income != null) {
				incomeText.setText(income.getQiantian_s() + "元");
				subsidiesText.setText(income.getQiantian_b() + "元");
			}
			highlightQtRow();
			break;

		case R.id.ll_zt:
			if (income != null) {
				incomeText.setText(income.getZuotian_s() + "元");
				subsidiesText.setText(income.getZuotian_b() + "元");
			}
			highlightZtRow();
			break;

		case R.id.ll_jt:
			if (income != null) {
				incomeText.setText(income.getBentian_s() + "元");
				subsidiesText.setText(income.getBentian_b() + "元");
			}
			highlightJtRow();
			break;

		case R.id.ll_mt:
			if (income != null) {
				incomeText.setText(income.getMingtian_s() + "元");
				subsidiesText.setText(income.getMingtian_b() + "元");
			}
			highlightMtRow();
			break;

		case R.id.ll_ht:
			if (income != null) {
				incomeText.setText(income.getHoutian_s() + "元");
				subsidiesText.setText(income.getHoutian_b() + "元");
			}
			highlightHtRow();
			break;

		case R.id.ll_dht:
			if (income != null) {
				incomeText.setText(income.getDahoutian_s() + "元");
				subsidiesText.setText(income.getDahoutian_b() + "元");
			}
			highlightDhtRow();
			break;

		// Month buttons follow the same pattern as the day rows and recolour only the last and
		// next pair.
		case R.id.ll_last:

			if (income != null) {
				incomeText.setText(income.getShangyue_s() + "元");
				subsidiesText.setText(income.getShangyue_b() + "元");
			}
			highlightLastButton();
			break;

		case R.id.ll_next:
			if (income != null) {
				incomeText.setText(income.getBenyue_s() + "元");
				subsidiesText.setText(income.getBenyue_b() + "元");
			}
			highlightNextButton();
			break;

		case R.id.smrz:// 实名认证
			// Only the unverified code "0" opens verification; verified, pending or not-yet-loaded
			// states ignore the tap.
			if (verifiedStatus.equals("0")) {
				intent.setClass(getActivity(), MyOrderActivity.class);
				intent.putExtra("tag", "1");
				startActivity(intent);
			}
			break;

		case R.id.teacher_setting:// 教练设置
			intent.setClass(getActivity(), MyOrderActivity.class);
			intent.putExtra("tag", "2");
			startActivity(intent);
			break;

		case R.id.mycount:
			intent.setClass(getActivity(), MyOrderActivity.class);
			intent.putExtra("tag", "3");
			startActivity(intent);
			break;

		case R.id.setting: // 设置

			if (prefs.getBoolean("login_ok", false)) {
				intent.setClass(getActivity(), SettingsActivity.class);
			} else {
				intent.setClass(getActivity(), LoginActivity.class);
			}

			startActivity(intent);
			break;
		}
	}

	private void showIncomeLabels() {
		// Wording for the finished weeks ssz and sz.
		incomeLabel.setText("收入");
		subsidiesLabel.setText("补贴");
	}

	private void showForecastLabels() {
		// Wording for the current and next week.
		incomeLabel.setText("预计收入");
		subsidiesLabel.setText("预计补贴");
	}

	private void highlightLastButton() {
		// Red marks the chosen month button and grey the other; the day and week rows keep their
		// colours.
		nextText.setTextColor(getResources().getColor(R.color.all_666666));
		nextTimeText.setTextColor(getResources().getColor(R.color.all_666666));
		lastText.setTextColor(getResources().getColor(R.color.all_ED4232));
		lastTimeText.setTextColor(getResources().getColor(R.color.all_ED4232));
	}

	private void highlightNextButton() {
		// Mirror of highlightLastButton with the two colours swapped.
		nextText.setTextColor(getResources().getColor(R.color.all_ED4232));
		nextTimeText.setTextColor(getResources().getColor(R.color.all_ED4232));
		lastText.setTextColor(getResources().getColor(R.color.all_666666));
		lastTimeText.setTextColor(getResources().getColor(R.color.all_666666));
	}

	// 高亮：大前天
	private void highlightDqtRow() {
		// Each day method sets all seven day pairs, so one day stays highlighted whatever was
		// selected before; the week and month rows are left alone.
		dqtText.setTextColor(getResources().getColor(R.color.all_ED4232));
		dqtTimeText.setTextColor(getResources().getColor(R.color.all_ED4232));

		qtText.setTextColor(getResources().getColor(R.color.all_666666));
		qtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		ztText.setTextColor(getResources().getColor(R.color.all_666666));
		ztTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		jtText.setTextColor(getResources().getColor(R.color.all_666666));
		jtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		mtText.setTextColor(getResources().getColor(R.color.all_666666));
		mtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		htText.setTextColor(getResources().getColor(R.color.all_666666));
		htTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		dhtText.setTextColor(getResources().getColor(R.color.all_666666));
		dhtTimeText.setTextColor(getResources().getColor(R.color.all_666666));
	}

	// 高亮：前天
	private void highlightQtRow() {
		// Same full reset as highlightDqtRow, with the qt pair red.
		dqtText.setTextColor(getResources().getColor(R.color.all_666666));
		dqtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		qtText.setTextColor(getResources().getColor(R.color.all_ED4232));
		qtTimeText.setTextColor(getResources().getColor(R.color.all_ED4232));

		ztText.setTextColor(getResources().getColor(R.color.all_666666));
		ztTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		jtText.setTextColor(getResources().getColor(R.color.all_666666));
		jtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		mtText.setTextColor(getResources().getColor(R.color.all_666666));
		mtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		htText.setTextColor(getResources().getColor(R.color.all_666666));
		htTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		dhtText.setTextColor(getResources().getColor(R.color.all_666666));
		dhtTimeText.setTextColor(getResources().getColor(R.color.all_666666));
	}

	// 高亮：昨天
	private void highlightZtRow() {
		// Same full reset, with the zt pair red.
		dqtText.setTextColor(getResources().getColor(R.color.all_666666));
		dqtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		qtText.setTextColor(getResources().getColor(R.color.all_666666));
		qtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		ztText.setTextColor(getResources().getColor(R.color.all_ED4232));
		ztTimeText.setTextColor(getResources().getColor(R.color.all_ED4232));

		jtText.setTextColor(getResources().getColor(R.color.all_666666));
		jtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		mtText.setTextColor(getResources().getColor(R.color.all_666666));
		mtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		htText.setTextColor(getResources().getColor(R.color.all_666666));
		htTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		dhtText.setTextColor(getResources().getColor(R.color.all_666666));
		dhtTimeText.setTextColor(getResources().getColor(R.color.all_666666));
	}

	// 高亮：今天
	private void highlightJtRow() {
		// Same full reset, with the jt pair red.
		dqtText.setTextColor(getResources().getColor(R.color.all_666666));
		dqtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		qtText.setTextColor(getResources().getColor(R.color.all_666666));
		qtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		ztText.setTextColor(getResources().getColor(R.color.all_666666));
		ztTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		jtText.setTextColor(getResources().getColor(R.color.all_ED4232));
		jtTimeText.setTextColor(getResources().getColor(R.color.all_ED4232));

		mtText.setTextColor(getResources().getColor(R.color.all_666666));
		mtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		htText.setTextColor(getResources().getColor(R.color.all_666666));
		htTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		dhtText.setTextColor(getResources().getColor(R.color.all_666666));
		dhtTimeText.setTextColor(getResources().getColor(R.color.all_666666));
	}

	// 高亮：明天
	private void highlightMtRow() {
		// Same full reset, with the mt pair red.
		dqtText.setTextColor(getResources().getColor(R.color.all_666666));
		dqtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		qtText.setTextColor(getResources().getColor(R.color.all_666666));
		qtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		ztText.setTextColor(getResources().getColor(R.color.all_666666));
		ztTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		jtText.setTextColor(getResources().getColor(R.color.all_666666));
		jtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		mtText.setTextColor(getResources().getColor(R.color.all_ED4232));
		mtTimeText.setTextColor(getResources().getColor(R.color.all_ED4232));

		htText.setTextColor(getResources().getColor(R.color.all_666666));
		htTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		dhtText.setTextColor(getResources().getColor(R.color.all_666666));
		dhtTimeText.setTextColor(getResources().getColor(R.color.all_666666));
	}

	// 高亮：后天
	private void highlightHtRow() {
		// Same full reset, with the ht pair red.
		dqtText.setTextColor(getResources().getColor(R.color.all_666666));
		dqtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		qtText.setTextColor(getResources().getColor(R.color.all_666666));
		qtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		ztText.setTextColor(getResources().getColor(R.color.all_666666));
		ztTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		jtText.setTextColor(getResources().getColor(R.color.all_666666));
		jtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		mtText.setTextColor(getResources().getColor(R.color.all_666666));
		mtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		htText.setTextColor(getResources().getColor(R.color.all_ED4232));
		htTimeText.setTextColor(getResources().getColor(R.color.all_ED4232));

		dhtText.setTextColor(getResources().getColor(R.color.all_666666));
		dhtTimeText.setTextColor(getResources().getColor(R.color.all_666666));
	}

	// 高亮：大后天
	private void highlightDhtRow() {
		// Last of the seven day methods; a new day row must be added to all seven, or an old
		// highlight could stay red beside the new one.
		dqtText.setTextColor(getResources().getColor(R.color.all_666666));
		dqtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		qtText.setTextColor(getResources().getColor(R.color.all_666666));
		qtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		ztText.setTextColor(getResources().getColor(R.color.all_666666));
		ztTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		jtText.setTextColor(getResources().getColor(R.color.all_666666));
		jtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		mtText.setTextColor(getResources().getColor(R.color.all_666666));
		mtTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		htText.setTextColor(getResources().getColor(R.color.all_666666));
		htTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		dhtText.setTextColor(getResources().getColor(R.color.all_ED4232));
		dhtTimeText.setTextColor(getResources().getColor(R.color.all_ED4232));
	}

	// 高亮：本周
	private void highlightBzRow() {
		// Each week method sets all four week pairs, so one week stays red; the day and month rows
		// are untouched. onCreateView calls this one so the current week starts selected.
		bzText.setTextColor(getResources().getColor(R.color.all_ED4232));
		bzTimeText.setTextColor(getResources().getColor(R.color.all_ED4232));

		sszText.setTextColor(getResources().getColor(R.color.all_666666));
		sszTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		szText.setTextColor(getResources().getColor(R.color.all_666666));
		szTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		xzText.setTextColor(getResources().getColor(R.color.all_666666));
		xzTimeText.setTextColor(getResources().getColor(R.color.all_666666));
	}

	// 高亮：上周
	private void highlightSzRow() {
		// Same four-pair reset as highlightBzRow, with the sz pair red.
		bzText.setTextColor(getResources().getColor(R.color.all_666666));
		bzTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		sszText.setTextColor(getResources().getColor(R.color.all_666666));
		sszTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		szText.setTextColor(getResources().getColor(R.color.all_ED4232));
		szTimeText.setTextColor(getResources().getColor(R.color.all_ED4232));

		xzText.setTextColor(getResources().getColor(R.color.all_666666));
		xzTimeText.setTextColor(getResources().getColor(R.color.all_666666));
	}

	// 高亮：上上周
	private void highlightSsz() {
		// Same four-pair reset, with the ssz pair red.
		bzText.setTextColor(getResources().getColor(R.color.all_666666));
		bzTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		sszText.setTextColor(getResources().getColor(R.color.all_ED4232));
		sszTimeText.setTextColor(getResources().getColor(R.color.all_ED4232));

		szText.setTextColor(getResources().getColor(R.color.all_666666));
		szTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		xzText.setTextColor(getResources().getColor(R.color.all_666666));
		xzTimeText.setTextColor(getResources().getColor(R.color.all_666666));
	}

	// 高亮：下周
	private void highlightXzRow() {
		// Same four-pair reset, with the xz pair red; a new week row must be added to all four
		// week methods.
		bzText.setTextColor(getResources().getColor(R.color.all_666666));
		bzTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		sszText.setTextColor(getResources().getColor(R.color.all_666666));
		sszTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		szText.setTextColor(getResources().getColor(R.color.all_666666));
		szTimeText.setTextColor(getResources().getColor(R.color.all_666666));

		xzText.setTextColor(getResources().getColor(R.color.all_ED4232));
		xzTimeText.setTextColor(getResources().getColor(R.color.all_ED4232));
	}

}
