/*
 * Application-wide singleton set in onCreate and reached through getInstance, holding the
 * "Diretor" preferences, a list of registered activities and network helpers. It saves and clears
 * login details in preferences and sends the login request with AQuery, handing the reply to a
 * LoginCallback. uploadLocation posts the stored coach id and coordinates with xUtils HttpUtils.
 * AppLocationReceiver and saveCity write fixes into the same city, lat and lon keys that
 * MainActivity writes and uploadLocation reads.
 */
package com.lorravia.uocoach;

import com.lorravia.uocoach.util.AppUtil;
import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.Button;

import com.androidquery.AQuery;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.lorravia.uocoach.activity.AppInitializer;
import com.lorravia.uocoach.activity.home.CityListActivity;
import com.lorravia.uocoach.bean.UserBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 自定义Application作为教练App的全局上下文对象，维护Activity队列，
 * 持久化坐标的经纬度和用户登录信息（用户id，用户名，用户性别，用户电话），实现preference存储
 *
 * 全局发送登录请求和上传坐标请求
 */
public class MyApplication extends Application {

	public AQuery aQuery;
	/**
	 * Activities that registered themselves, such as MainActivity in onCreate, which removes
	 * itself again in onDestroy.
	 */
	private List<Activity> activities = new LinkedList<Activity>();

	public Button button;
	public Vibrator mVibrator;
	public SharedPreferences prefs;


	private static MyApplication instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the rest of startup, so getInstance returns null only before this line runs.
		instance = this;
		aQuery = new AQuery(getApplicationContext());
		prefs = getSharedPreferences("Diretor", MODE_PRIVATE);
		AppInitializer.getInstance().init(getApplicationContext());
		SDKInitializer.initialize(getApplicationContext());
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void saveUserLogin(Activity activity, UserBean user, String passWord) {
		// login_count goes through Integer.parseInt, so a non-numeric value throws before commit
		// and nothing is saved.
		prefs.edit()
				.putString("username", user.getUsername())
				.putString("password", passWord)
				.putString("phone", user.getUphone())
				.putString("sex", user.getSex())
				.putInt("login_count",Integer.parseInt(user.getLogin_count()))
				.putString("id", user.getId())
				.putBoolean("login_ok", true).commit();
	}

	public void clearUserLogin(Activity activity) {
		// Also blanks the stored location and sets show to true; the coachId key is left as it is.
		prefs.edit()
				 .putString("username", "")
				 .putString("phone", "")
				 .putString("id", "")
				 .putString("sex", "")
				 .putString("password", "")
				 .putString("lon", "")
				 .putString("city", "")
				 .putString("lat", "")
				 .putBoolean("show", true)
				 .putInt("login_count",0)
				 .putBoolean("login_ok",false)
				 .commit();
	}

	public void postLogin(final Activity activity, final String username,
						  final String password,String dest, final boolean foreground) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tel",username );
		params.put("password", password);
		// The field is replaced with an AQuery bound to the calling activity; the url is baseUrl
		// plus dest, and the params are tel and password.
		aQuery = new AQuery(activity);
		aQuery.ajax(AppUtil.baseUrl+dest, params,
				JSONObject.class,new LoginCallback(MyApplication.this,
						username,activity,password,foreground));
		}

	final void uploadLocation(){
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		// All three values come from preferences, so missing keys are sent as empty strings.
		params.addBodyParameter("coachId",prefs.getString("coachId",""));
		params.addBodyParameter("lat",prefs.getString("lat",""));
		params.addBodyParameter("lng",prefs.getString("lon",""));
		httpUtils.send(HttpRequest.HttpMethod.POST,AppUtil.baseUrl + AppUtil.upCoachLatLngUrl,params,new LogCallback(MyApplication.this));
	}

	public void registerActivity(Activity activity) {
		activities.add(activity);
	}

	public void unregisterActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAllActivities() {
		// Only calls finish; entries leave the list when each activity calls unregisterActivity.
		for (Activity activity : activities) {
			activity.finish();
		}
	}

	public class AppLocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				StringBuffer strBuf = new StringBuffer(256);
				strBuf.append(location.getCity());
				saveCity(strBuf.toString(), String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));

			}
		}
	}

	private String city = "";

	/**
	 * 保存位置
	 */
	public void saveCity(String city, String lat, String lon) {
		// An empty or null city skips the write, so lat and lon are stored only together with a
		// city.
		if (!TextUtils.isEmpty(city) && city != null) {
			this.city = city;
			prefs.edit()
					.putString("city", this.city)
					.putString("lat", lat)
					.putString("lon",lon).commit();
			if (CityListActivity.handler != null) {
				CityListActivity.handler.sendEmptyMessage(1);//通知城市列表页面位置已更新
			}
		}
	}
}
