/*
 * Builds the home screen: a banner carousel with indicator dots, a rotating notice line,
 * navigation icons, a gallery strip, a coach scroller and three stadium and three course slots.
 * Pinned coaches, stadiums and courses are read from the local database first so the screen has
 * content, then AQuery requests whose callbacks are given this fragment refill the shared lists.
 * onAttach creates the lists, helpers and database handle, and onCreateView binds views before any
 * loader runs, because the loaders write straight into those views. Clicks either post message 0
 * or 1 to MainActivity's static handler or start activities with address or id extras.
 */
package com.lorravia.uocoach.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.LoginActivity;
import com.lorravia.uocoach.MainActivity;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.activity.StartCoachActivity;
import com.lorravia.uocoach.activity.my.InvitationActivity;
import com.lorravia.uocoach.activity.mywebview.HomeWebActivity;
import com.lorravia.uocoach.activity.stadium.StadiumDetailActivity;
import com.lorravia.uocoach.adapter.HomeViewPagerAdapter;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.bean.Course;
import com.lorravia.uocoach.bean.Notice;
import com.lorravia.uocoach.bean.Stadium;
import com.lorravia.uocoach.util.AppUtil;
import com.lorravia.uocoach.view.AutoTextView;
import com.lorravia.uocoach.view.CoachGridAdapter;
import com.lorravia.uocoach.view.MyHorizontalScrollView;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected int selectedIndex;
    /**
     * Static, so it holds the handler from the most recent initViews call of any instance;
     * loadDefaultNotices and buildBannerViews post to it, so they only work after initViews has
     * run.
     */
    public static Handler scrollHandler;
    private LayoutInflater mInflater;
    ImageView mIconImg1;
    ImageView mIconImg2;
    ImageView mIconImg3;
    /**
     * Drawable ids for the gallery placeholders, assigned by loadGallery.
     */
    private int[] mImgIds;
    AQuery mAq;
    PopupWindow popupWindow;
    Context mContext;
    MyHorizontalScrollView myHScrollView;
    /**
     * Default city, replaced in initViews from preferences before loadIndexData sends it.
     */
    String cityName = "深圳";
    DbUtils db;
    String content;
    String searchHint;
    EditText searchText;
    private View rootView;
    PtrClassicFrameLayout mPtrFrame;
    private ImageView stadiumImg1;
    private ImageView stadiumImg2;
    private ImageView stadiumImg3;
    private ImageView courseImg1;
    private ImageView courseImg2;
    private ImageView courseImg3;
    ImageView mImg1;
    ImageView mImg2;
    ImageView mImg3;
    String imgUrl;
    TextView cityView;
    ViewPager bannerPager;
    private HomeViewPagerAdapter mbannerAdapter;
    LinearLayout pointGroup;
    boolean initialized = false;
    ArrayList<ImageView> mbannerViews;
    AutoTextView noticeText;
    private PopupWindow popWindow;
    private LinearLayout imageContainer;
    /**
     * Navigation entries by position, each read by its address key; icons iv_3 to iv_6 use indices
     * 2 to 5.
     */
    List<Map<String, String>> mLink;
    CoachGridAdapter mCoachAdapter;
    List<Coach> coachList;
    /**
     * Five placeholder drawables handed to every CoachGridAdapter built here.
     */
    List<Integer> coachImgidList = new ArrayList<Integer>(Arrays.asList(R.drawable.jiaolian_1, R.drawable.jiaolian_2, R.drawable.jiaolian_3, R.drawable.jiaolian_4,
            R.drawable.jiaolian_5));
    List<Course> courseList;
    List<Stadium> stadiumList;
    /**
     * Gallery image paths relative to AppUtil.baseUrl; while empty, loadGallery falls back to five
     * local drawables.
     */
    private List<String> imgUrlPath;
    List<Notice> noticeList;
    /**
     * Banner entries with url and link keys, read by buildBannerViews and emptied by loadCarousel
     * before each request.
     */
    List<Map<String, String>> myImgUrl;
    SharedPreferences prefs;
    /**
     * Static notice count, set to the list size by loadDefaultNotices.
     */
    static int pageCount = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The lists made here survive view recreation while the fragment stays attached; the
        // coach, course and stadium lists are instead remade in each onCreateView.
        mContext = activity;
        mInflater = LayoutInflater.from(activity);
        mAq = new AQuery(mContext);
        prefs = MyApplication.getInstance().prefs;
        mLink = new ArrayList<Map<String, String>>();
        imgUrlPath = new ArrayList<String>();
        noticeList = new ArrayList<Notice>();
        myImgUrl = new ArrayList<Map<String, String>>();
        mbannerViews = new ArrayList<ImageView>();
        // One xUtils database handle with transactions allowed and debug logging on, used by
        // loadStickItems.
        db = DbUtils.create(getActivity());
        db.configAllowTransaction(true);
        db.configDebug(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        coachList = new ArrayList<Coach>();
        courseList = new ArrayList<Course>();
        stadiumList = new ArrayList<Stadium>();
        // initViews must come first: the loaders below write into the views and the handler that
        // it assigns.
        initViews();
        // 先从手机数据库中加载图片数据，然后在通过网络的返回数据更新
        loadStickItems();
        loadCarousel();// 加载轮播图片
        // Starts the navigation and ad requests, then either the index request or the default
        // notices.
        initData();
        return rootView;
    }

    /**
     * Fills the coach, stadium and course slots from rows whose stick column is 1. A null result
     * or a DbException leaves that list as the empty one made in onCreateView, so its slots keep
     * their layout content.
     */
    private void loadStickItems() {
        // 从数据库读出图片
        try {
            // select * from coach where stick=1
            List<Coach> coaches = db.findAll(Selector.from(Coach.class).where("stick", "=", 1));
            List<Stadium> stadiums = db.findAll(Selector.from(Stadium.class).where("stick", "=", 1));
            List<Course> courses = db.findAll(Selector.from(Course.class).where("stick", "=", 1));
            // The coach adapter is replaced only when the query returns a list.
            if (coaches != null) {
                coachList = coaches;
                mCoachAdapter = new CoachGridAdapter(mContext, coachImgidList, coachList);
                myHScrollView.setAdapter(mCoachAdapter);
            }
            if (stadiums != null) {
                stadiumList = stadiums;
                loadStadiumImgs();
            }
            if (courses != null) {
                courseList = courses;
                loadCoursesImgs();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    final void loadCarousel() {
        // Both banner collections are emptied before the request so BannerListCallback starts from
        // nothing; type 1 is the only parameter sent.
        myImgUrl.clear();
        mbannerViews.clear();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        mAq.ajax(AppUtil.baseUrl + AppUtil.beautifulPictureUrl, params, JSONObject.class, new BannerListCallback(this));
    }

    final void loadCoursesImgs() {
        // Fills the three fixed course slots from the first three courses through AQuery with
        // memory and file cache on, no target width and error3 as fallback. With two courses, slot
        // three keeps what it showed; a fourth course is never shown.
        if (courseList.size() > 0) {
            mAq.id(courseImg1).image(AppUtil.baseUrl + courseList.get(0).getImage1(), true, true, 0, R.drawable.error3);
        }
        if (courseList.size() > 1) {
            mAq.id(courseImg2).image(AppUtil.baseUrl + courseList.get(1).getImage1(), true, true, 0, R.drawable.error3);
        }
        if (courseList.size() > 2) {
            mAq.id(courseImg3).image(AppUtil.baseUrl + courseList.get(2).getImage1(), true, true, 0, R.drawable.error3);
        }
    }

    /**
     * 从服务器获取发布的场馆图片显示
     */
    final void loadStadiumImgs() {
        // Same slot pattern as the course images, using getPdImg and error1 as fallback.
        if (stadiumList.size() > 0) {
            mAq.id(stadiumImg1).image(AppUtil.baseUrl + stadiumList.get(0).getPdImg(), true, true, 0, R.drawable.error1);
        }
        if (stadiumList.size() > 1) {
            mAq.id(stadiumImg2).image(AppUtil.baseUrl + stadiumList.get(1).getPdImg(), true, true, 0, R.drawable.error1);
        }
        if (stadiumList.size() > 2) {
            mAq.id(stadiumImg3).image(AppUtil.baseUrl + stadiumList.get(2).getPdImg(), true, true, 0, R.drawable.error1);
        }
    }

    private void initViews() {
        mIconImg1 = (ImageView) rootView.findViewById(R.id.iv_1);
        mIconImg2 = (ImageView) rootView.findViewById(R.id.iv_2);
        mIconImg3 = (ImageView) rootView.findViewById(R.id.iv_3);
        mImg1 = (ImageView) rootView.findViewById(R.id.iv_4);
        mImg2 = (ImageView) rootView.findViewById(R.id.iv_5);
        mImg3 = (ImageView) rootView.findViewById(R.id.iv_6);
        mIconImg1.setOnClickListener(this);
        mIconImg2.setOnClickListener(this);
        mIconImg3.setOnClickListener(this);
        mImg1.setOnClickListener(this);
        mImg2.setOnClickListener(this);
        mImg3.setOnClickListener(this);
        rootView.findViewById(R.id.stadium_more).setOnClickListener(this);
        rootView.findViewById(R.id.coach_more).setOnClickListener(this);
        // Pull-to-refresh header: drag resistance 1.7, a refresh triggers after pulling 1.2 times
        // the header height, and with pull-to-refresh off it starts on release rather than
        // mid-pull; the header stays visible while refreshing.
        mPtrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.rotate_header_grid_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new RefreshHandler(this));
        mPtrFrame.setResistance(1.7F);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2F);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.postDelayed(new EmptyRunnable(this), 1500);
        courseImg1 = (ImageView) rootView.findViewById(R.id.course1);
        courseImg2 = (ImageView) rootView.findViewById(R.id.course2);
        courseImg3 = (ImageView) rootView.findViewById(R.id.course3);
        stadiumImg1 = (ImageView) rootView.findViewById(R.id.stadium1);
        stadiumImg2 = (ImageView) rootView.findViewById(R.id.stadium2);
        stadiumImg3 = (ImageView) rootView.findViewById(R.id.stadium3);
        stadiumImg2.setOnClickListener(this);
        stadiumImg1.setOnClickListener(this);
        stadiumImg3.setOnClickListener(this);
        myHScrollView = (MyHorizontalScrollView) rootView.findViewById(R.id.id_horizontalScrollView);
        bannerPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        pointGroup = (LinearLayout) rootView.findViewById(R.id.point_group);
        // 动态改变圆点
        bannerPager.setOnPageChangeListener(new PageChangeListener(this));
        scrollHandler = new HomeHandler(this);
        searchText = (EditText) rootView.findViewById(R.id.et_search);
        searchText.setOnClickListener(new SearchBarClickListener(this));
        rootView.findViewById(R.id.sousuo).setOnClickListener(new HomeSearchClickListener(this));
        cityView = (TextView) rootView.findViewById(R.id.tv_city);
        rootView.findViewById(R.id.city).setOnClickListener(new CityListClickListener(this));
        rootView.findViewById(R.id.tv_map).setOnClickListener(new PopupOpenListener(this));
        noticeText = (AutoTextView) rootView.findViewById(R.id.switcher02);
        // A selected city wins; otherwise the stored city is used, defaulting to the initial city.
        // Either way AppUtil.removeCitySuffix trims it before it is shown and later sent.
        String scityName = prefs.getString("selectcity", "");
        if (TextUtils.isEmpty(scityName) || scityName == null) {
            scityName = prefs.getString("city", "深圳");
            cityName = AppUtil.removeCitySuffix(scityName);
        } else {
            cityName = AppUtil.removeCitySuffix(scityName);
        }
        cityView.setText(cityName);
    }

    protected void createPopup() {
        // Builds a 100dp-wide focusable popup holding the invitation entry; it is not shown here.
        // The yaoqing branch of onClick relies on popupWindow having been set by this method.
        View view = mInflater.inflate(R.layout.home_pop, null, false);
        view.findViewById(R.id.yaoqing).setOnClickListener(this);
        popupWindow = new PopupWindow(view, AppUtil.dpToPx(getActivity(), 100f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.setOnTouchListener(new PopupDismissListener(this));
    }

    private void initData() {
        loadNavItems();// 加载图标
        // The stored ad image path is read before the ad request is sent.
        imgUrl = prefs.getString("adimg", "");
        getAdImage();
        // The first flag becomes true only after a launch that took the else branch. That launch
        // shows default notices, gallery and coach scroller with no index request; later launches
        // show a loading dialog and fetch the city's data.
        if (prefs.getBoolean("first", false)) {
            AppUtil.showLoading(mContext, "正在加载,请稍候...", true);// 加载progressDialog
            loadIndexData();
        } else {
            loadDefaultNotices();// 加载默认信息
            // commit writes synchronously, so the flag is stored before initData returns.
            MyApplication.getInstance().prefs.edit().putBoolean("first", true).commit();
        }
    }

    private void getAdImage() {
        // Sent with no parameters; AdDialogCallback receives the response.
        mAq.ajax(AppUtil.baseUrl + AppUtil.suspendedAdvertisingUrl, null, JSONObject.class, new AdDialogCallback(this));
    }

    // 得到图标的信息
    final void loadNavItems() {
        // mLink is emptied first so NavItemsCallback refills it without old entries.
        mLink.clear();
        mAq.ajax(AppUtil.baseUrl + AppUtil.moduleDataUrl, null, JSONObject.class, new NavItemsCallback(this));
    }

    final void loadDefaultNotices() {
        // Adds three identical placeholder notices; noticeList is not cleared here, so a second
        // call would leave six and pageCount would follow.
        for (int i = 0; i < 3; i++) {
            Notice notice = new Notice("aaaa", "1", "2", "你好");
            noticeList.add(notice);
        }
        pageCount = noticeList.size();
        noticeText.setText(noticeList.get(0).getTitle());
        // autoScrollTask first runs 5 seconds later on scrollHandler.
        scrollHandler.postDelayed(autoScrollTask, 5000);
        loadGallery();
        initCoachScroll();
    }

    private void initCoachScroll() {
        mCoachAdapter = new CoachGridAdapter(mContext, coachImgidList, coachList);
        myHScrollView.setAdapter(mCoachAdapter);
    }

    final void loadIndexData() {
        // Empties the four lists that the index response refills, then sends the current city name
        // to the index URL.
        courseList.clear();
        stadiumList.clear();
        noticeList.clear();
        coachList.clear();
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("cityName", cityName);
        mAq.ajax(AppUtil.baseUrl + AppUtil.indexUrl, params1, JSONObject.class, new HomeDataCallback(this));
    }

    final void loadGallery() {
        mImgIds = new int[] { R.drawable.dongtai_1, R.drawable.dongtai_2, R.drawable.dongtai_3, R.drawable.dongtai_4, R.drawable.dongtai_5 };
        // With no URL paths the five local drawables are shown; with, say, eight paths, eight
        // items are inflated, each loading baseUrl plus its path.
        int count = mImgIds.length;
        if (imgUrlPath.size() > 0) {
            count = imgUrlPath.size();
        }
        imageContainer = (LinearLayout) rootView.findViewById(R.id.id_gallery);
        // Removes earlier items so repeated calls do not stack views.
        imageContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            View view = mInflater.inflate(R.layout.item_scroll_img, null);
            ImageView img = (ImageView) view.findViewById(R.id.home_scroll_img);
            // The first item keeps the layout's own size; each later one is set to 72dp square
            // with a 2dp left gap.
            if (i != 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtil.dpToPx(mContext, 72), AppUtil.dpToPx(mContext, 72));
                lp.leftMargin = AppUtil.dpToPx(mContext, 2);
                img.setLayoutParams(lp);
            }
            if (imgUrlPath.size() > 0) {
                mAq.id(img).image(AppUtil.baseUrl + imgUrlPath.get(i), true, true, 0, R.drawable.error3);
            } else {
                img.setImageResource(mImgIds[i]);
            }
            imageContainer.addView(view);
        }
    }

    /**
     * 初始化广告图
     */
    final void buildBannerViews() {
        // Builds one ImageView per banner entry, or three copies of a placeholder drawable when
        // there are none, plus one indicator dot per banner added to pointGroup.
        int length = 0;
        int[] images = null;
        if (myImgUrl.size() > 0) {
            length = myImgUrl.size();
        } else {
            images = new int[] { R.drawable.c, R.drawable.c, R.drawable.c };
            length = images.length;
        }
        for (int i = 0; i < length; i++) {
            ImageView imgView = new ImageView(getActivity());
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (myImgUrl.size() > 0) {
                mAq.id(imgView).image(AppUtil.baseUrl + myImgUrl.get(i).get("url"), true, true, 0, R.drawable.error0);
                String link = myImgUrl.get(i).get("link");
                // Each banner gets its own listener carrying its link.
                imgView.setOnClickListener(new HomeBannerClickListener(this, link));
            } else {
                imgView.setImageResource(images[i]);
            }
            mbannerViews.add(imgView);

            // 这是来回切换的圆点
            ImageView img = new ImageView(getActivity());
            LinearLayout.LayoutParams ph = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margin is 8 raw pixels, not converted from dp.
            ph.rightMargin = 8;
            img.setLayoutParams(ph);
            img.setBackgroundResource(R.drawable.point_bg);
            // Only the first dot starts enabled, matching page 0.
            if (i == 0) {
                img.setEnabled(true);
            } else {
                img.setEnabled(false);
            }
            pointGroup.addView(img);
            // Message 2 is sent once per banner, so three banners send it three times.
            scrollHandler.sendEmptyMessage(2);
        }
    }

    final void togglePopup() {
        // The first call only builds the window without showing it; later calls dismiss it, and
        // since popupWindow is never reset to null here, every later call dismisses.
        if (popupWindow == null) {
            createPopup();
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Presents the banner views as an endless sequence: getCount reports Integer.MAX_VALUE and
     * each position maps to index position modulo the view count, so with three views position 7
     * shows view 1.
     */
    class LoopPagerAdapter extends android.support.v4.view.PagerAdapter {

        public LoopPagerAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // 近似无限页数，实现循环轮播
            return Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Any exception from addView is swallowed, and the same view is still returned for the
            // page.
            try {
                if (mbannerViews != null) {
                    view.addView(mbannerViews.get(position % mbannerViews.size()));
                }
            } catch (Exception e) {
            }
            return mbannerViews.get(position % mbannerViews.size());
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are the banner views themselves, so identity comparison suffices.
            return view == obj;
        }

        /**
         * Removes nothing from the container.
         */
        @Override
        public void destroyItem(ViewGroup view, int position, Object obj) {
        }
    }

    /**
     * Built once with the fragment; loadDefaultNotices posts it through scrollHandler.
     */
    Runnable autoScrollTask = new NoticeRotator(this);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 post messages 0 and 1 to MainActivity.handler; any other position
        // opens the address of that mLink entry in HomeWebActivity, without the banner tag extra
        // that onClick adds.
        if (position == 0) {
            MainActivity.handler.sendEmptyMessage(0);
        } else if (position == 1) {
            MainActivity.handler.sendEmptyMessage(1);
        } else {
            Intent intent = new Intent(mContext, HomeWebActivity.class);
            String uri = mLink.get(position).get("address");
            intent.putExtra("address", uri);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is reused by whichever branch starts an activity.
        Intent intent = new Intent();
        switch (v.getId()) {
        case R.id.iv_1:
            MainActivity.handler.sendEmptyMessage(0);
            break;
        case R.id.iv_2:
            startActivity(new Intent(mContext, StartCoachActivity.class));
            break;
        case R.id.iv_3:
            // Icons iv_3 to iv_6 open mLink indices 2 to 5 in HomeWebActivity, only when that
            // entry exists and its address is neither null nor the placeholder #.
            if (mLink.size() > 2) {
                intent.setClass(mContext, HomeWebActivity.class);
                String uri3 = mLink.get(2).get("address");
                if (uri3 != null & !"#".equals(uri3)) {
                    intent.putExtra("address", uri3);
                    intent.putExtra("tag", "banner");
                    startActivity(intent);
                }
            }
            break;
        case R.id.iv_4:
            if (mLink.size() > 3) {
                intent.setClass(mContext, HomeWebActivity.class);
                String uri4 = mLink.get(3).get("address");
                if (uri4 != null & !"#".equals(uri4)) {
                    intent.putExtra("address", uri4);
                    intent.putExtra("tag", "banner");
                    startActivity(intent);
                }
            }
            break;
        case R.id.iv_5:
            if (mLink.size() > 4) {
                intent.setClass(mContext, HomeWebActivity.class);
                String uri5 = mLink.get(4).get("address");
                if (uri5 != null & !"#".equals(uri5)) {
                    intent.putExtra("address", uri5);
                    intent.putExtra("tag", "banner");
                    startActivity(intent);
                }
            }
            break;
        case R.id.iv_6:
            if (mLink.size() > 5) {
                intent.setClass(mContext, HomeWebActivity.class);
                String uri6 = mLink.get(5).get("address");
                if (uri6 != null & !"#".equals(uri6)) {
                    intent.putExtra("address", uri6);
                    intent.putExtra("tag", "banner");
                    startActivity(intent);
                }
            }
            break;
        case R.id.coach_more:
            startActivity(new Intent(mContext, StartCoachActivity.class));
            break;
        case R.id.stadium_more:
            MainActivity.handler.sendEmptyMessage(0);
            break;
        case R.id.stadium1:
            // Each stadium slot passes the id of the matching stadiumList entry; a slot with no
            // entry does nothing.
            if (stadiumList.size() > 0) {
                intent.setClass(mContext, StadiumDetailActivity.class);
                intent.putExtra("id", stadiumList.get(0).getId());
                intent.putExtra("tag", "stadium");
                startActivity(intent);
            }
            break;
        case R.id.stadium2:
            if (stadiumList.size() > 1) {
                intent.setClass(mContext, StadiumDetailActivity.class);
                intent.putExtra("id", stadiumList.get(1).getId());
                intent.putExtra("tag", "stadium");
                startActivity(intent);
            }
            break;
        case R.id.stadium3:
            if (stadiumList.size() > 2) {
                intent.setClass(mContext, StadiumDetailActivity.class);
                intent.putExtra("id", stadiumList.get(2).getId());
                intent.putExtra("tag", "stadium");
                startActivity(intent);
            }
            break;
        case R.id.yaoqing:
            // Logged-in users go to the invitation screen, others to login; the popup is dismissed
            // either way, which depends on createPopup having set popupWindow.
            if (prefs.getBoolean("login_ok", false)) {
                intent.setClass(getActivity(), InvitationActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            } else {
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                popupWindow.dismiss();
            }
            break;
        default:
            break;
        }
    }

}
