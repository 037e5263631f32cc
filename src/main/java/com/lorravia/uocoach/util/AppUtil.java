/*
 * Gathers app-wide helpers: server endpoint paths, one shared loading dialog, date arithmetic and
 * formatting, unit and bitmap conversions, and senders for account requests. Each post method
 * builds a parameter map, appends its url argument to baseUrl and hands the request to AQuery
 * together with one of this package's callback classes. Those callbacks toast the server message
 * and call dismissLoading. As a result, a dialog opened with showLoading before a request closes
 * once the reply has been handled. The loadingDialog field is the state these helpers share
 * between calls.
 */
package com.lorravia.uocoach.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.lorravia.uocoach.dialog.LoadingDialog;
import com.lorravia.uocoach.view.PullToRefreshView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.json.JSONObject;

public class AppUtil {
	/** 服务器地址：系统属性 uocoach.baseUrl 可以改写 */
	public static final String baseUrl = System.getProperty("uocoach.baseUrl", "http://203.0.113.10:8080/");
	/**
	 * Relative paths like this one are what callers pass as the url argument of the post methods,
	 * which prefix baseUrl themselves; fields built as baseUrl + path, such as apkDownloadUrl, are
	 * already full URLs and must not be prefixed again.
	 */
	public static final String coachLoginUrl = "coach_login.do";
	public static final String suggestionUrl = "suggestion.do";
	public static final String hotRegionUrl = "hotRegion.do";
	public static final String aboutUsUrl = "about_us.do";
	public static final String addNewCoachUrl = "add_new_coach.do";
	public static final String forgetPwdUrl = "toforgetPwd.do";
	public static final String setPassVerifyCodeUrl = "set_pass_verifycode.do";
	public static final String indexUrl = "index.do";
	public static String sendSmsForRegisterUrl = "send_sms_for_register.do";
	public static String suspendedAdvertisingUrl = "suspendedAdvertising.do";
	public static String playgroundDataUrl = "playgroundData.do";
	public static String coachDataUrl = "coachData.do";
	public static String venueSearchDataUrl = "venueSearchData.do";
	public static String coachSearchDataUrl = "coachSearchData.do";
	public static String moduleDataUrl = "moduleData.do";
	public static String playgroundCoordinateListUrl = "playgroundCoordinateList.do";
	public static String updateMessageUrl = "update_message.do";
	public static final String beautifulPictureUrl = "beautiful_picture.do";
	public static final String myCoachInfoUrl = "myCoachInfo.do";
	public static final String playgroundDetailUrl = "playgrounddetail.do";
	public static final String playgroundDetailTitle = "场馆详情";
	public static final String coachDetailTitle = "教练详情";
	public static final String coachEndDetailUrl = "coachenddetail.do";
	public static final String toCoachSaveUserUrl = "toCoachSaveUser.do";
	public static final String coachHeaderPictureUrl = "coach_user_header_picture.do";
	public static final String coachMineOrderformUrl = "toCoachMineOrderform.do";
	public static final String messageUrl = "message.do";
	public static final String verifiedUrl = "toverified.do";
	public static final String myAccountUrl = "myAccount.do";
	public static final String myTeachingUrl = "myTeaching.do";
	public static final String rechargeCompletionUrl = "rechargeCompletion.do";
	public static final String carrScheduleUrl = "carrschedule.do";
	public static final String saveMessageUrl = "savemessage.do";
	public static final String authUrl = "auth.do";
	public static final String setPasswdUrl = "setPasswd.do";
	public static final String updatedVersionUrl = "updatedVersion.do";
	public static final String aboutGoldenUrl = "toAboutGolden.do";
	public static final String getServiceUrl = "getService.do";
	public static final String brandName = "蓝湾";
	public static final String networkErrorMsg = "网络错误";
	public static final String inviteUrl = "invite.do";
	public static final String attentionUrl = "attention.do";
	public static final String cancelAttentionUrl = "cancelAttention.do";
	public static final String indexsUrl = "indexs.do";
	public static final String upCoachLatLngUrl = "upCoachLatAndLng.do";
	public static final String revenueCycleUrl = "revenueCycle.do";
	public static final String toNoticeUrl = "tonitice.do";
	public static final String coachImgUrl = "getCoachImgUrl.do";
	/**
	 * baseUrl comes from System.getProperty, not a compile-time constant, so every field built
	 * from it must stay declared below it; a simple-name forward reference in a static initializer
	 * does not compile.
	 */
	public static final String apkDownloadUrl = baseUrl + "apk/Lanwan_Coach.apk";
	public static final String joinCoachMsg = "加入u橙教练";
	public static final String directorRole = "Diretor";
	public static final String inviteFriendMsg = "邀请好友加入";
	public static final String coachBackgroundPictureUrl = "coach_user_background_picture.do";
	public static final String saveErrorDataUrl = "saveErrorData.do";
	public static final String wechatPayUrl = "pay/wechat/gotoPay.do";
	public static final String getOneMessageUrl = "getOneMessage.do";
	/**
	 * showLoading overwrites this on every call, so only the most recently shown dialog can be
	 * closed through dismissLoading.
	 */
	private static LoadingDialog loadingDialog;
	public static final String tennisCircleListUrl = baseUrl
			+ "tennisCircleList.do";
	public static final String invitationRegUrlPrefix = baseUrl
			+"invitation_reg.do?inviteCode=";
	public static final String shareImageUrl = baseUrl+"image/share.png";
	public static final String aboutUserUrl = "about_user.do";

	/**
	 * A new dialog is created on each call and stored before it is shown, replacing any earlier
	 * reference.
	 */
	public static void showLoading(Context context, String message,
			boolean cancelable) {
		loadingDialog = LoadingDialog.createDialog(context, cancelable);
		loadingDialog.setMessageText(message);
		loadingDialog.show();
	}

	/**
	 * Nulling the field after dismissing turns later calls into no-ops until showLoading runs
	 * again.
	 */
	public static void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Setting DAY_OF_WEEK moves to Monday within the current week, whose bounds follow the default
	 * locale's first day of week, and keeps the current time of day; number then shifts whole
	 * weeks: 0 is this week's Monday, -1 last week's, 2 the one after next.
	 */
	public static Date getMondayOfWeek(int number) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		c.add(Calendar.WEEK_OF_YEAR, number);
		return c.getTime();
	}

	/**
	 * Gives the same result as getMondayOfWeek(0).
	 */
	public static Date getCurrentMonday() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return c.getTime();
	}

	/**
	 * Gives the same result as getSundayOfWeek(1).
	 */
	public static Date getNextWeekSunday() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		c.add(Calendar.WEEK_OF_YEAR, 1);
		return c.getTime();
	}

	/**
	 * In locales whose week starts on Sunday, the Sunday of a week falls before its Monday, so
	 * getSundayOfWeek(0) can be earlier than getMondayOfWeek(0).
	 */
	public static Date getSundayOfWeek(int number) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		c.add(Calendar.WEEK_OF_YEAR, number);
		return c.getTime();
	}

	/**
	 * Applies the same Sunday rule as getSundayOfWeek, but within the week of the given date
	 * rather than now.
	 */
	public static Calendar sundayOfWeekCalendar(Date data) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return calendar;
	}

	/**
	 * Calendar clamps the day of month: going back from the 31st into a 30-day month lands on the
	 * 30th.
	 */
	public static Calendar previousMonthCalendar(Date data) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.MONTH, -1);
		return calendar;
	}

	/**
	 * Gives the two-digit month, zero-padded, so January becomes 01.
	 */
	public static String formatMonth(Calendar calendar) {
		return new SimpleDateFormat("MM").format(calendar.getTime());
	}

	public static String formatMonthShort(Calendar calendar) {
		return new SimpleDateFormat("MM").format(calendar.getTime());
	}

	/**
	 * Returns false when the connectivity service is missing or no active network is reported;
	 * otherwise it returns the active network's availability flag.
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) {
			return false;
		} else {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			return networkInfo != null && networkInfo.isAvailable();
		}
	}

	/**
	 * StringTokenizer drops empty fields, and sortUnique then removes duplicates and sorts:
	 * "b,a,,b" yields [a, b]. Tokens are not trimmed, so " a" and "a" stay distinct.
	 */
	public static String[] splitCommaSeparated(String times) {
		StringTokenizer tokenizer = new StringTokenizer(times, ",");
		int size = tokenizer.countTokens();
		String[] tempTimes = new String[size];
		int i = 0;
		while (i < size) {
			tempTimes[i] = tokenizer.nextToken();
			i++;
		}
		return sortUnique(tempTimes);
	}

	/**
	 * Each day-offset helper copies the date into a fresh Calendar and adds days; Calendar rolls
	 * month and year, so the 1st minus one day is the previous month's last day.
	 */
	public static Calendar getYesterday(Date data) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.DATE, -1);// 日期减1
		return calendar;
	}

	public static Calendar getTwoDaysAgo(Date data) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.DATE, -2);// 日期减2
		return calendar;
	}

	public static Calendar getThreeDaysAgo(Date data) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.DATE, -3);// 日期减3
		return calendar;
	}

	/**
	 * Adding 0 days changes nothing; the result is the given date wrapped in a new Calendar.
	 */
	public static Calendar sameDayCalendar(Date data) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.DATE, 0);
		return calendar;
	}

	public static Calendar getTomorrow(Date data) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.DATE, 1);
		return calendar;
	}

	public static Calendar getDayAfterTomorrow(Date data) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.DATE, 2);
		return calendar;
	}

	public static Calendar getThreeDaysLater(Date data) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.add(Calendar.DATE, 3);
		return calendar;
	}

	/**
	 * TreeSet keeps one copy of each string in natural (lexicographic) order, so "10" sorts before
	 * "9", and a null element makes it throw. Each pollFirst removes the smallest remaining
	 * element, so the array fills in ascending order and the set ends up empty. The values before
	 * and after are printed to standard output.
	 */
	@SuppressLint("NewApi") public static String[] sortUnique(String values[]) {
		/* 构造一个不同元素的集合 */
		TreeSet set = new TreeSet();
		System.out.print("====处理前=======");
		for (int i = 0; i < values.length; i++) {
			System.out.print(values[i] + " ");
			set.add(values[i]);
		}
		/* 将不同的元素排序存入新的对象中 */
		String str[] = new String[set.size()];
		System.out.println("=====处理后======");
		for (int i = 0; i < str.length; i++) {
			/* 取集合中最小的元素 */
			str[i] = (String) set.pollFirst();
			System.out.print(str[i] + " ");
		}
		return str;
	}

	/**
	 * Adding 0.5 before truncating rounds positive results to the nearest pixel: 3 dp at density
	 * 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Uses the inverse formula with the same rounding: 25 px at density 2.0 gives 12.5 + 0.5 = 13
	 * dp.
	 */
	public static int pxToDp(Context context, float px) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	public static Bitmap loadBitmapResource(Activity activity, int resId) {
		return BitmapFactory.decodeResource(activity.getResources(), resId);
	}

	/**
	 * Encodes at JPEG quality 100 in memory and returns a stream over those bytes; unlike
	 * bitmapToPngBytes, it leaves the bitmap usable.
	 */
	public static InputStream bitmapToJpegStream(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		System.out.println(bitmap);

		return new ByteArrayInputStream(baos.toByteArray());
	}

	public static Bitmap streamToBitmap(InputStream in) {
		return BitmapFactory.decodeStream(in);
	}

	/**
	 * The bitmap is recycled after encoding, so the caller must not draw or reuse it afterwards.
	 */
	public static byte[] bitmapToPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		bitmap.recycle();
		return baos.toByteArray();
	}

	public static InputStream bytesToStream(byte[] data) {
		return new ByteArrayInputStream(data);
	}

	/**
	 * Closing a ByteArrayOutputStream keeps its buffer, so toByteArray still returns the encoded
	 * JPEG after the close.
	 */
	public byte[] bitmapToJpegBytes(Bitmap bitmap) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		try {
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return baos.toByteArray();
	}

	/**
	 * Returns date1 - date2 narrowed to int, in whatever unit the arguments use: 5000 and 2000
	 * give 3000.
	 */
	public static int timeDifference(long date1, long date2) {
		System.out.println(date1 + "--" + date2 + (date1 - date2));
		return (int) (date1 - date2);
	}

	/**
	 * The input is in seconds and is multiplied by 1000 for Date; zero or negative input returns a
	 * fixed epoch string instead. Formatting uses the default time zone.
	 */
	public static String formatTimestamp(long data) {
		String dateString;
		if (data > 0) {
			Date date = new Date(data * 1000);
			dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(date);
		} else {
			dateString = "1970-01-01 00:00:00";
		}
		return dateString;
	}

	/**
	 * Uses the same seconds rule, but for non-positive input the fallback string has only a date
	 * part.
	 */
	public static String formatTimestampMinutes(long data) {
		String dateString;
		if (data > 0) {
			Date date = new Date(data * 1000);
			dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
		} else {
			dateString = "1970-01-01";
		}
		return dateString;
	}

	public static String formatDate(long data) {
		String dateString;
		if (data > 0) {
			Date date = new Date(data * 1000);
			dateString = new SimpleDateFormat("yyyy-MM-dd").format(date);
		} else {
			dateString = "1970-01-01";
		}
		return dateString;
	}

	/**
	 * The pattern "#.000" forces three decimals with no leading zero: "0.5" gives ".500" and
	 * "12.3456" gives "12.346". Text that is not a number throws NumberFormatException.
	 */
	public static String formatDecimal(String data) {
		DecimalFormat df = new DecimalFormat("#.000");
		return df.format(Double.parseDouble(data));
	}

	public static String formatIsoDate(Calendar calendar) {
		return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
	}

	public static String formatChineseDate(Calendar calendar) {
		return new SimpleDateFormat("yyyy年MM月dd日").format(calendar.getTime());
	}

	public static String formatMonthDay(Calendar calendar) {
		return new SimpleDateFormat("MM-dd").format(calendar.getTime());
	}

	public static String formatHour(Calendar calendar) {
		return new SimpleDateFormat("HH").format(calendar.getTime());
	}

	/**
	 * ACTION_CALL places the call without a dialer confirmation and needs the CALL_PHONE
	 * permission.
	 */
	public static void dialServicePhone(Context context) {
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:4000-12-3456"));
		context.startActivity(intent);
	}

	/**
	 * An empty array returns null without decoding; bytes that BitmapFactory cannot decode also
	 * produce null.
	 */
	public static Bitmap bytesToBitmap(byte[] bytes) {
		return bytes.length != 0 ? BitmapFactory.decodeByteArray(bytes, 0,
				bytes.length) : null;
	}

	/**
	 * The view only supplies the window token, so any view attached to the same window works.
	 */
	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Reads the whole body into memory in 1 KB chunks before decoding. Try-with-resources closes
	 * the network stream, and an IOException or an undecodable body gives null. It blocks on the
	 * network, so it must not run on the main thread.
	 */
	public static Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		try (BufferedInputStream in = new BufferedInputStream(
				new URL(url).openStream(), 1024)) {
			ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			BufferedOutputStream out = new BufferedOutputStream(dataStream,
					1024);
			copyStream(in, out);
			// Flushing pushes the buffered stream's last partial chunk into dataStream; without
			// it, data would lack those trailing bytes.
			out.flush();
			byte[] data = dataStream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * read returns -1 only at end of stream, and writing just the count read handles short reads.
	 */
	private static void copyStream(InputStream in, OutputStream out)
			throws IOException {
		byte[] b = new byte[1024];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}

	public static void showToast(Context context, String msg) {
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/**
	 * Removal happens only when 市 is found after position 0, so a name that starts with it, or is
	 * only that character, comes back unchanged; when removal applies, replace strips every
	 * occurrence.
	 */
	public static String removeCitySuffix(String city) {
		if (city.indexOf("市") > 0) {
			city = city.replace("市", "");
		}
		return city;
	}

	/**
	 * 发送注册验证码
	 */
	public static void postPhoneRequest(Activity activity, String number,
			String url) {
		// appType is sent as 1; RegisterCodeCallback stores the returned code and createtime in
		// RegisterActivity.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", number);
		params.put("appType", "1");
		AQuery aq = new AQuery(activity);
		aq.ajax(baseUrl + url, params, JSONObject.class,
				new RegisterCodeCallback(activity));
	}

	/**
	 * 发送注册Json
	 */
	public static void postRegistration(Activity activity, String number,
			String code, String pwd, String nickName, String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", number);
		params.put("phone_code", code);
		params.put("password", pwd);
		params.put("nickname", nickName);
		AQuery aq = new AQuery(activity);
		aq.ajax(baseUrl + url, params, JSONObject.class,
				new RegistrationCallback(activity));
	}

	/**
	 * 发送修改密码
	 */
	public static void postModifyPassword(Activity activity, String userId,
			String password, String phonecode, String url) {
		// This shares ResetPasswordCallback with postResetPassword, so status "0" finishes the
		// calling activity in both flows.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", userId);
		params.put("pass", password);
		params.put("phonecode", phonecode);
		AQuery aq = new AQuery(activity);
		aq.ajax(baseUrl + url, params, JSONObject.class,
				new ResetPasswordCallback(activity));
	}

	/**
	 * 发送忘记教练密码验证码
	 */
	public static void postForgetPasswordCode(Activity activity,
			String number, String url) {
		// Unlike postPhoneRequest, this also sends flag=1; the reply goes to
		// ForgetPasswordCodeCallback.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", number);
		params.put("flag", "1");
		params.put("appType", "1");
		AQuery aq = new AQuery(activity);
		aq.ajax(baseUrl + url, params, JSONObject.class,
				new ForgetPasswordCodeCallback(activity));
	}

	/**
	 * 发送修改密码验证码
	 */
	public static void postByIdRequest(Activity activity, String userId,
			String url) {
		// Only the user id is sent; ModifyPasswordCodeCallback fills ModifyPasswordActivity's
		// static fields from the reply.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", userId);
		AQuery aq = new AQuery(activity);
		aq.ajax(baseUrl + url, params, JSONObject.class,
				new ModifyPasswordCodeCallback(activity));
	}

	/**
	 * 发送重置密码Json
	 */
	public static void postResetPassword(Activity activity, String number,
			String password, String verificationCode, String url) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", number);
		params.put("password", password);
		params.put("phone_code", verificationCode);
		AQuery aq = new AQuery(activity);
		aq.ajax(baseUrl + url, params, JSONObject.class,
				new ResetPasswordCallback(activity));
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
	 * has one, normally the main thread. The refresh header is closed on that thread after 1500
	 * ms.
	 */
	public static void finishRefreshDelayed(
			final PullToRefreshView view) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				view.onHeaderRefreshComplete();
			}
		}, 1500);
	}

	/**
	 * Throws PackageManager.NameNotFoundException when the lookup fails; flag 0 asks for no extra
	 * detail, since only versionName is read.
	 */
	public static String getAppVersionName(Context context) throws Exception {
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
		return packageInfo.versionName;
	}

	

}
