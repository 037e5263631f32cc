/*
 * Hosts a server page in one WebView and picks the layout, page URL and submit button from the
 * intent's tag extra; a missing tag means the profile-editing page. Pages reach the app through
 * two JavaScript objects, "pay" backed by Pay and "order" backed by OrderJsBridge, and both are
 * tied to mHandler. A page's photo() call records the upload type and opens the camera popup.
 * photo() here starts the capture, and onActivityResult saves the returned thumbnail to the cache
 * directory and uploads it to one of three endpoints chosen by that type. The listener, client and
 * handler classes all receive this activity and act on its fields.
 */
package com.lorravia.uocoach.activity.mywebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.activity.Pay;
import com.lorravia.uocoach.util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 教练的网页：订单、实名认证、教练设置、我的账户、用户协议、网球圈链接(按 tag)，
 * 不带 tag 时为编辑资料页(EditInfoActivity)
 */
public class MyOrderActivity extends Activity {
    /**
     * Request code that onActivityResult checks, so that only the camera result leads to an
     * upload.
     */
    private static final int TAKE_PICTURE = 1;
    WebView webView;
    /**
     * Shared with Pay and with OrderJsBridge, which sends it numbered messages when the page calls
     * in.
     */
    Handler mHandler = new OrderMessageHandler(this);
    Context mContext;
    SharedPreferences mSp;
    String dataurl;
    String url;
    String userId;
    String tag;
    /** 上传类型：header 头像，background 背景图，其余为证书类型 */
    String type;
    Pay pay;
    String tit;
    TextView tv_title;
    View view_top;
    TextView submit;
    PopupWindow pop;
    View ll_popup;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSp = getSharedPreferences("Diretor", Context.MODE_PRIVATE);
        // Empty string when no id is stored; it still goes into every page URL and upload.
        userId = mSp.getString("id", "");
        tag = getIntent().getStringExtra("tag");
        // A missing tag selects the profile-editing layout, whose save button has a different view
        // id.
        if (tag == null) {
            // 编辑资料
            setContentView(R.layout.save_info_webview);
            submit = (TextView) findViewById(R.id.save);
            // A relative path, like the tagged URLs; baseUrl is added only when the page is
            // loaded.
            url = AppUtil.toCoachSaveUserUrl + "?userId=" + userId;
        } else {
            setContentView(R.layout.my_webview);
            submit = (TextView) findViewById(R.id.submit);
            switch (tag) {
                case "0": // 全部订单
                case "4": // 本周
                case "5": // 待进行
                case "6": // 待评价
                    // Example: tag "5" with userId "42" gives coachMineOrderformUrl +
                    // "?userId=42&tag=5"; the four order tabs share one page and differ only in
                    // tag.
                    url = AppUtil.coachMineOrderformUrl + "?userId=" + userId + "&tag=" + tag;
                    break;
                case "1": // 实名认证
                    url = AppUtil.verifiedUrl + "?userId=" + userId;
                    break;
                case "2": // 教练设置
                    url = AppUtil.myTeachingUrl + "?userId=" + userId;
                    // The teaching-settings page is the only one that makes the submit button
                    // visible here.
                    submit.setVisibility(View.VISIBLE);
                    break;
                case "3": // 我的账户
                    url = AppUtil.myAccountUrl + "?userId=" + userId;
                    break;
                case "8": // 用户协议
                    url = AppUtil.aboutUserUrl;
                    break;
                case "10": // 网球圈链接，原样加载
                    // An absolute address used as given, so loadUrl adds no baseUrl prefix for
                    // this tag.
                    url = getIntent().getStringExtra("url");
                    break;
            }
        }
        // 实名认证、教练设置页由 OrderWebViewClient 按标题换成各自的提交
        submit.setOnClickListener(new SaveClickListener(this));
        view_top = findViewById(R.id.top);
        tv_title = (TextView) findViewById(R.id.title);
        findViewById(R.id.back).setOnClickListener(new WebBackClickListener(this));
        // The popup must exist before a page can call photo(), since OrderJsBridge.run animates
        // ll_popup and shows pop.
        initPopupWindow();

        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new OrderWebViewClient(this));
        webView.setOnKeyListener(new WebBackKeyListener(this));
        pay = new Pay(this, this, mHandler);
        // 网球圈里别处的链接不给支付和上传接口
        if (!"10".equals(tag) || url.startsWith(AppUtil.baseUrl)) {
            webView.addJavascriptInterface(pay, "pay");
            webView.addJavascriptInterface(new OrderJsBridge(), "order");
        }
        // Example: tag "1" loads baseUrl + verifiedUrl + "?userId=42", while tag "10" loads its
        // url extra unchanged.
        webView.loadUrl("10".equals(tag) ? url : AppUtil.baseUrl + url);
    }

    /** 拍照弹窗 */
    private void initPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        ll_popup = view.findViewById(R.id.ll_popup);
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        view.findViewById(R.id.parent).setOnClickListener(new PopupDismissClickListener(this));
        view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new PhotoClickListener(this));
        view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new PopupCancelClickListener(this));
    }

    /** 拍照 */
    void photo() {
        // No output file is passed, so the camera returns only a small bitmap in the result's
        // "data" extra, which onActivityResult reads.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != TAKE_PICTURE || resultCode != RESULT_OK || data == null)
            return;
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
        // Named by the current time in milliseconds, so each capture gets a new cache file.
        File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100. On an IOException the method returns before the loading dialog
            // or any upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            AppUtil.showToast(this, "图片保存失败");
            return;
        }
        // 上传图片
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("file", file);
        AQuery aQuery = new AQuery(this);
        AppUtil.showLoading(this, "正在上传，请稍后", true);
        // type was set by the page's photo() call before the popup opened. "header" and
        // "background" each go to their own endpoint with their own callback.
        if ("header".equals(type)) {
            aQuery.ajax(AppUtil.baseUrl + AppUtil.coachHeaderPictureUrl, params,
                    JSONObject.class, new HeadPhotoUploadCallback(this));
        } else if ("background".equals(type)) {
            aQuery.ajax(AppUtil.baseUrl + AppUtil.coachBackgroundPictureUrl, params,
                    JSONObject.class, new ToastResponseCallback(this));
        } else {
            // Every other value is sent as the type parameter to authUrl, with ZsStatusCallback
            // handling the reply.
            params.put("type", type);
            aQuery.ajax(AppUtil.baseUrl + AppUtil.authUrl, params,
                    JSONObject.class, new ZsStatusCallback(this));
        }
    }

    /** 网页调用：上传图片、刷新、去实名认证 */
    final class OrderJsBridge implements Runnable {
        @JavascriptInterface
        public void photo(String photoType) {
            // Stored before the popup opens and read later by onActivityResult to pick the
            // endpoint; a second call before the capture returns replaces it.
            type = photoType;
            runOnUiThread(this);
        }

        @JavascriptInterface
        public void reload() {
            mHandler.sendEmptyMessage(0);
        }

        @JavascriptInterface
        public void toVerified() {
            mHandler.sendEmptyMessage(5);
        }

        @Override
        public void run() {
            // Slides the popup content in and anchors the popup to the bottom of the WebView's
            // window.
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
            pop.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
        }
    }
}
