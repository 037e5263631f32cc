/*
 * Shows a stadium, coach or search-result page in a WebView and lets that page pay, reload and
 * share. onCreate builds the URL from the intent's tag and id plus the saved user id and location,
 * then registers three JavaScript bridges: pay, hideTab and local_obj. After each page finishes,
 * StadiumWebViewClient pushes the page's share fields into local_obj, and a later postShare call
 * from the page uses them to build share content and open a SharePopupWindow. Payment outcomes
 * come back as StadiumMessageHandler messages.
 */
package com.lorravia.uocoach.activity.stadium;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorravia.uocoach.R;
import com.lorravia.uocoach.activity.Pay;
import com.lorravia.uocoach.util.AppUtil;
import com.lorravia.uocoach.widget.SharePopupWindow;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.c_2;
import com.umeng.socialize.sso.l;
import com.umeng.socialize.weixin.a.a_2;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

@SuppressWarnings("deprecation")
public class StadiumDetailActivity extends Activity {
    /**
     * Obtained from UMServiceFactory under the "com.umeng.share" key; setShareContent hands each
     * share content object to it.
     */
    private final UMSocialService mController = UMServiceFactory
            .getUMSocialService("com.umeng.share");
    /**
     * Match cases 3 and 2 handled in StadiumMessageHandler.
     */
    private static final int SDK_PAY_FLAG = 3;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Package-visible so StadiumMessageHandler can read pay.url when handling a payment result.
     */
    Pay pay;
    /**
     * Package-visible so the listeners, client and handler in this package can drive navigation.
     */
    WebView webView;
    private String url;
    private String targetUrl;
    private String id;
    private Activity activity;
    private Context mContext;
    private SharedPreferences mSp;
    private ImageView img;
    private String tag;
    private String userid;
    /**
     * Set by StadiumWebViewClient to the page title on each finished load.
     */
    String tit;
    TextView tv_title;
    /**
     * lat and lon are read from preferences as strings and sent as the lat and lng parameters of
     * stadium pages.
     */
    private String lat;
    private String lon;
    /**
     * picUrl, desc, name and targetUrl stay null until the loaded page reports them through
     * local_obj; postShare uses whatever values they hold at that moment.
     */
    private String picUrl;
    private String desc;
    private String name;
    /**
     * Built when the activity object is constructed on the main thread, so its messages are
     * handled on that thread.
     */
    private Handler mHandler = new StadiumMessageHandler(this);
    private String coachType;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stadium_webview);
        tv_title = (TextView) findViewById(R.id.title);
        id = getIntent().getStringExtra("id");
        // The "Diretor" preferences supply the user id and saved location; each missing key
        // becomes an empty string.
        mSp = getSharedPreferences("Diretor", Context.MODE_PRIVATE);
        userid = mSp.getString("id", "");
        activity = this;
        mContext = this;
        lat = mSp.getString("lat", "");
        lon = mSp.getString("lon", "");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        tag = getIntent().getStringExtra("tag");
        img = (ImageView) findViewById(R.id.back);
        img.setOnClickListener(new StadiumBackClickListener(this));
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new StadiumWebViewClient(this));
        // Requires a non-null tag extra, because switching on a null String throws
        // NullPointerException. For "stadium" with id 12 and user 7 the URL is playgroundDetailUrl
        // + "?playgroundId=12&userId=7&lat=…&lng=…&apptype=coach".
        switch (tag) {
            case "stadium":
                url = AppUtil.playgroundDetailUrl + "?playgroundId=" + id
                        + "&userId=" + userid + "&lat=" + lat + "&lng=" + lon + "&apptype=coach";
                break;
            case "coach":
                coachType = getIntent().getStringExtra("coachType");
                url = AppUtil.coachEndDetailUrl + "?coachId=" + id
                        + "&coachType=" + coachType + "&userId=" + userid;
                break;
            case "searchresult":
                // For search results the intent supplies the relative address directly; it is
                // still prefixed with AppUtil.baseUrl below.
                url = getIntent().getStringExtra("address");
                break;
        }
        WebSettings webSet = webView.getSettings();
        // When offline only a toast appears and nothing is loaded, but the settings and bridges
        // below are still set up.
        if (AppUtil.isNetworkAvailable(this)) {
            webView.loadUrl(AppUtil.baseUrl + url);
        } else {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
        }
        webView.setWebChromeClient(new WebChromeClient());
        webSet.setJavaScriptEnabled(true);
        // Pay is given mHandler; StadiumMessageHandler later reads pay.url when handling a payment
        // result.
        pay = new Pay(StadiumDetailActivity.this, StadiumDetailActivity.this, mHandler);
        webView.addJavascriptInterface(pay, "pay");
        // StadiumShareJsBridge is exposed under the name hideTab, so pages reach reload, postShare
        // and toast as window.hideTab.*; local_obj receives the share fields.
        webView.addJavascriptInterface(new StadiumShareJsBridge(), "hideTab");
        webView.addJavascriptInterface(new StadiumInfoJsBridge(), "local_obj");
        webSet.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setOnKeyListener(new StadiumBackKeyListener(this));
    }

    /**
     * Methods called from page JavaScript on a WebView background thread; reload and postShare
     * switch to the UI thread with runOnUiThread because WebView and window calls must run there.
     */
    @SuppressWarnings("unused")
    public class StadiumShareJsBridge {
        @JavascriptInterface
        public void reload() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.reload();
                }
            });
        }

        @JavascriptInterface
        public void postShare() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Platforms and content are set up anew on each share request, so the fields
                    // the current page last reported are used.
                    configPlatforms();
                    setShareContent();
                    SharePopupWindow sharePopupWindow = new SharePopupWindow(activity);
                    sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
            });
        }

        @JavascriptInterface
        public void toast(String txt) {
            AppUtil.showToast(StadiumDetailActivity.this, txt);
        }
    }

    /**
     * Setters called by the scripts StadiumWebViewClient injects after each load; each overwrites
     * the previous page's value. getPic and getTarget prefix AppUtil.baseUrl, so "/img/a.jpg"
     * becomes baseUrl + "/img/a.jpg".
     */
    @SuppressWarnings("unused")
    final class StadiumInfoJsBridge {
        @JavascriptInterface
        public void getName(String mName) {
            name = mName;
        }

        @JavascriptInterface
        public void getDesc(String mDesc) {
            desc = mDesc;
        }

        @JavascriptInterface
        public void getPic(String mPic) {
            picUrl = AppUtil.baseUrl + mPic;
        }

        @JavascriptInterface
        public void getTarget(String target) {
            targetUrl = AppUtil.baseUrl + target;
        }
    }

    /**
     * Finishes the activity directly, without stepping back through WebView history as
     * StadiumBackClickListener does.
     */
    public void close(View v) {
        finish();
    }

    /**
     * Runs the QQ and QZone setup before the WeChat setup, on each share request.
     */
    private void configPlatforms() {
        addQQQZonePlatform();
        addWXPlatform();
    }

    private void addQQQZonePlatform() {
        String appId = "";
        String appKey = "";
        l qqSsoHandler = new l(this, appId,
                appKey);
        // targetUrl is handed in here, so the page must already have reported it through
        // getTarget.
        qqSsoHandler.d(targetUrl);
        qqSsoHandler.i();

        c_2 qZoneSsoHandler = new c_2(this, appId,
                appKey);
        qZoneSsoHandler.i();
    }

    private void addWXPlatform() {
        String appId = "";

        a_2 wxHandler = new a_2(this, appId,
                "");
        wxHandler.i();

        a_2 wxCircleHandler = new a_2(this, appId,
                "");
        wxCircleHandler.d(true);
        wxCircleHandler.i();
    }

    /**
     * Builds one share content object for each of four targets, WeChat, WeChat circle, QZone and
     * QQ, from the same desc, name and targetUrl, and hands each to mController.
     */
    private void setShareContent() {

        c_2 qZoneSsoHandler = new c_2(activity, "", "");
        qZoneSsoHandler.i();
        mController.a(desc);
        // This single image object, built from picUrl, is reused by all four contents.
        UMImage localImage = new UMImage(mContext, picUrl);

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.d(desc);
        weixinContent.a(name);
        weixinContent.b(targetUrl);
        weixinContent.a((UMediaObject) localImage);
        mController.a(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.d(desc);
        circleMedia.a(name);
        circleMedia.a((UMediaObject) localImage);
        circleMedia.b(targetUrl);
        mController.a(circleMedia);

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.d(desc);
        qzone.b(targetUrl);
        qzone.a(name);
        qzone.a((UMediaObject) localImage);
        mController.a(qzone);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.d(desc);
        qqShareContent.a(name);
        qqShareContent.a((UMediaObject) localImage);
        qqShareContent.b(targetUrl);
        mController.a(qqShareContent);
    }
}
