/*
 * Builds the stadium list screen. A ListView carries two headers, a banner pager and a filter bar,
 * inside a pull-to-refresh view. One shared PopupWindow lists the options for whichever filter was
 * tapped. When the view is created, the fragment requests the banners, the first page of stadiums
 * and the filter option lists from the server, and also shows any stadiums cached in the local
 * database. cityName, areaId, typeId, serviceIds, sortId and pageNumber are fields that
 * loadStadiumList reads each time it builds its request.
 */
package com.lorravia.uocoach.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.adapter.HomeViewPagerAdapter;
import com.lorravia.uocoach.adapter.PopAdapter;
import com.lorravia.uocoach.adapter.StadiumAdapter;
import com.lorravia.uocoach.bean.Stadium;
import com.lorravia.uocoach.util.AppUtil;
import com.lorravia.uocoach.view.PullToRefreshView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class StadiumFragment extends Fragment implements OnClickListener {
    /**
     * Set to the attached activity in onAttach and used for AQuery, the inflater and the adapters.
     */
    Context context;

    List<Map<String, String>> bannerItems;
    private View rootView;
    private HomeViewPagerAdapter bannerAdapter;
    TextView typeText, serviceText, sortText, allCityText, cityText;
    private ImageView cityArrow, typeArrow, serviceArrow, sortArrow;
    boolean loaded = false;
    private EditText searchEdit;

    private SwipeRefreshLayout refreshLayout;
    ListView listView;
    View headerView;
    List<Stadium> stadiums;
    StadiumAdapter stadiumAdapter;
    /**
     * Backing list of the popup's PopAdapter; onClick empties and refills this same instance, so
     * the list object itself must never be replaced.
     */
    List<Map<String, String>> popupItems;
    private AQuery query;

    LinearLayout pointGroup;
    ArrayList<ImageView> bannerViews;
    /**
     * Records which filter header (all_city, coach_type, service or sort) was tapped last, and so
     * which option list the popup holds.
     */
    int selectedFilterId;
    PopupWindow popupWindow;
    private SharedPreferences preferences;
    /**
     * All of these option lists are emptied by loadFilterOptions before it requests fresh data;
     * defaultSortOptions is copied into sortOptions when the sort popup opens with sortOptions
     * empty.
     */
    List<Map<String, String>> sortOptions, defaultSortOptions, priceOptions, districtOptions, levelOptions,
            courtTypeOptions, cityOptions, serviceOptions;

    PullToRefreshView pullRefreshView;
    boolean levelSortReversed, districtSortReversed, priceSortReversed;
    private ScrollView filterScrollView;
    protected int bannerIndex;
    ViewPager bannerPager;
    /**
     * Static, so it holds the StadiumHandler created by the most recent initViews;
     * buildBannerViews posts to it.
     */
    public static Handler handler;
    /**
     * Default city, replaced in initViews by the stored selectcity or city preference.
     */
    String cityName = "深圳";
    String sortId,areaId;
    /**
     * Starts at 1 and is sent as text in every list request.
     */
    int pageNumber = 1;
    String serviceIds;
    String typeId;
    private LayoutInflater layoutInflater;
    DbUtils dbUtils;

    /**
     * Creates every list and helper here, before onCreateView, because initViews and loadData use
     * them; getActivity() already returns the attached activity at this point.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        query = new AQuery(context);
        preferences = MyApplication.getInstance().prefs;
        bannerItems = new ArrayList<Map<String, String>>();
        bannerViews = new ArrayList<ImageView>();
        stadiums = new ArrayList<Stadium>();
        popupItems = new ArrayList<Map<String, String>>();
        layoutInflater = LayoutInflater.from(context);
        sortOptions = new ArrayList<Map<String, String>>();
        defaultSortOptions = new ArrayList<Map<String, String>>();
        priceOptions = new ArrayList<Map<String, String>>();
        districtOptions = new ArrayList<Map<String, String>>();
        levelOptions = new ArrayList<Map<String, String>>();
        courtTypeOptions = new ArrayList<Map<String, String>>();
        cityOptions = new ArrayList<Map<String, String>>();
        serviceOptions = new ArrayList<Map<String, String>>();
        dbUtils = DbUtils.create(getActivity());
        dbUtils.configAllowTransaction(true);
        dbUtils.configDebug(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before loadData, because loadCachedStadiums sets an adapter on
        // listView.
        rootView = inflater.inflate(R.layout.fragment_stadium, container, false);

        initViews();

        loadData();

        // initViews has already built a popup through resetPopupWindow, so this call builds a new
        // PopupWindow and replaces it.
        initPopupWindow();
        return rootView;

    }

    private void loadData() {
        loadBanners();
        loadStadiumList();
        loadFilterOptions();
        loadCachedStadiums();
    }

    /**
     * Replaces stadiums with every Stadium row that DbUtils has stored and attaches a new
     * StadiumAdapter. A null result leaves the empty list without an adapter, and a DbException is
     * only printed.
     */
    private void loadCachedStadiums() {
        try {
            List<Stadium> datas = dbUtils.findAll(Stadium.class);
            if (datas != null) {
                stadiums = datas;
                stadiumAdapter = new StadiumAdapter(stadiums, context);
                listView.setAdapter(stadiumAdapter);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both banner lists before requesting pictures of type "2", so a repeated call does not
     * add to the old banners.
     */
    final void loadBanners() {
        bannerItems.clear();
        bannerViews.clear();
        Map<String, String> paramsMap_home = new HashMap<String, String>();
        paramsMap_home.put("type", "2");
        String url = AppUtil.baseUrl + AppUtil.beautifulPictureUrl;
        query.ajax(url, paramsMap_home, JSONObject.class, new BannerCallback(this));

    }

    /**
     * Empties every option list and then requests filter data for the current cityName; until the
     * response arrives, the popups have no options to show.
     */
    final void loadFilterOptions() {
        cityOptions.clear();
        sortOptions.clear();
        defaultSortOptions.clear();
        priceOptions.clear();
        districtOptions.clear();
        levelOptions.clear();
        courtTypeOptions.clear();
        serviceOptions.clear();

        String url = AppUtil.baseUrl + AppUtil.venueSearchDataUrl;
        Map<String, String> paramsMap_home = new HashMap<String, String>();
        paramsMap_home.put("cityName", cityName);
        query.ajax(url, paramsMap_home, JSONObject.class, new FilterDataCallback(this));
    }

    /**
     * Sends the current filter fields as request parameters. Filters never set go in as null
     * values, and missing coordinates go in as empty strings. The "lon" preference is sent under
     * the name lng.
     */
    final void loadStadiumList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityName", cityName);
        params.put("areaid", areaId);
        params.put("type", typeId);
        params.put("services", serviceIds);
        params.put("sort", sortId);
        params.put("lat", preferences.getString("lat", ""));
        params.put("lng", preferences.getString("lon", ""));
        params.put("pageNumber", pageNumber + "");
        String url = AppUtil.baseUrl + AppUtil.playgroundDataUrl;
        query.ajax(url, params, JSONObject.class, new StadiumListCallback(this));
    }

    private void initViews() {
        pullRefreshView = (PullToRefreshView) rootView.findViewById(R.id.main_pull_refresh_view);
        pullRefreshView.setOnFooterRefreshListener(new StadiumFooterRefreshListener(this));
        pullRefreshView.setOnHeaderRefreshListener(new StadiumHeaderRefreshListener(this));
        listView = (ListView) rootView.findViewById(R.id.stadium_list);

        // Inflated with listView as the parent only for layout params; addHeaderView below
        // attaches it after the banner header, so the filter bar sits under the banner.
        View layout_type = layoutInflater.inflate(R.layout.layout_type, listView, false);

        headerView = layoutInflater.inflate(R.layout.viewpager, null);
        listView.addHeaderView(headerView);
        listView.addHeaderView(layout_type);
        resetPopupWindow();

        listView.setOnItemClickListener(new StadiumItemClickListener(this));

        layout_type.findViewById(R.id.all_city).setOnClickListener(this);
        layout_type.findViewById(R.id.coach_type).setOnClickListener(this);
        layout_type.findViewById(R.id.service).setOnClickListener(this);
        layout_type.findViewById(R.id.sort).setOnClickListener(this);

        cityArrow = (ImageView) rootView.findViewById(R.id.img_city);
        typeArrow = (ImageView) rootView.findViewById(R.id.img_type);
        serviceArrow = (ImageView) rootView.findViewById(R.id.img_service);
        sortArrow = (ImageView) rootView.findViewById(R.id.img_sort);
        allCityText = (TextView) rootView.findViewById(R.id.tv_allcity);
        serviceText = (TextView) rootView.findViewById(R.id.tv_service);
        sortText = (TextView) rootView.findViewById(R.id.tv_sort);
        typeText = (TextView) rootView.findViewById(R.id.tv_type);

        bannerPager = (ViewPager) headerView.findViewById(R.id.viewpager);
        pointGroup = (LinearLayout) headerView.findViewById(R.id.point_group);
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));

        handler = new StadiumHandler(this);
        searchEdit = (EditText) rootView.findViewById(R.id.et_search);
        searchEdit.setOnClickListener(new StadiumSearchClickListener(this));
        cityText = (TextView) rootView.findViewById(R.id.tv_city);
        rootView.findViewById(R.id.city).setOnClickListener(new StadiumCityClickListener(this));
        rootView.findViewById(R.id.tv_map).setOnClickListener(new StadiumMapClickListener(this));
        // A city the user selected (selectcity) takes precedence over the stored city. Both pass
        // through removeCitySuffix, and when neither is stored the default is 深圳.
        String selectcity = preferences.getString("selectcity", "");
        if (!TextUtils.isEmpty(selectcity) && selectcity != null) {
            cityName = AppUtil.removeCitySuffix(selectcity);
        } else {
            cityName = AppUtil.removeCitySuffix(preferences.getString("city", "深圳"));
        }

        cityText.setText(cityName);
    }

    /**
     * Builds one full-size ImageView and one indicator dot per banner item, with only the first
     * dot enabled. With no items it falls back to three local placeholder images that have no
     * click listeners. Remote images load through AQuery with error0 as the fallback, and each
     * remote banner gets a click listener carrying its link.
     */
    final void buildBannerViews() {

        int bannerCount = 0;
        int[] images = null;
        if (bannerItems.size() > 0) {
            bannerCount = bannerItems.size();
        } else {
            images = new int[]{R.drawable.c, R.drawable.c, R.drawable.c};
            bannerCount = images.length;
        }
        for (int i = 0; i < bannerCount; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ScaleType.FIT_XY);
            if (bannerItems.size() > 0) {
                query.id(imageView).image(AppUtil.baseUrl + bannerItems.get(i).get("url"), true, true, 0, R.drawable.error0);
                final String link = bannerItems.get(i).get("link");
                imageView.setOnClickListener(new BannerClickListener(this, link));
            } else {
                imageView.setImageResource(images[i]);
            }
            bannerViews.add(imageView);

            ImageView view = new ImageView(getActivity());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Margins in LayoutParams are in pixels, so the dots are spaced 8 px apart.
            layoutParams.rightMargin = 8;
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.point_bg);
            if (i == 0) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
            pointGroup.addView(view);

            // The message is posted once per banner, so three placeholders produce three type-2
            // messages.
            handler.sendEmptyMessage(2);

        }

    }

    /**
     * Restores all four filter labels to all_666666 with the xiala_black arrow; onClick calls this
     * first so that only the tapped filter ends up highlighted.
     */
    final void resetFilterColors() {
        allCityText.setTextColor(getResources().getColor(R.color.all_666666));
        cityArrow.setImageResource(R.drawable.xiala_black);
        typeText.setTextColor(getResources().getColor(R.color.all_666666));
        typeArrow.setImageResource(R.drawable.xiala_black);
        serviceText.setTextColor(getResources().getColor(R.color.all_666666));
        serviceArrow.setImageResource(R.drawable.xiala_black);
        sortText.setTextColor(getResources().getColor(R.color.all_666666));
        sortArrow.setImageResource(R.drawable.xiala_black);
    }

    private void highlightFilter(int viewId) {
        switch (viewId) {
            case R.id.all_city: {
                allCityText.setTextColor(getResources().getColor(R.color.all_FE4919));
                cityArrow.setImageResource(R.drawable.xiala_p);
                break;
            }
            case R.id.coach_type: {
                typeText.setTextColor(getResources().getColor(R.color.all_FE4919));
                typeArrow.setImageResource(R.drawable.xiala_p);
                break;
            }
            case R.id.service: {
                serviceText.setTextColor(getResources().getColor(R.color.all_FE4919));
                serviceArrow.setImageResource(R.drawable.xiala_p);
                break;
            }
            case R.id.sort: {
                sortText.setTextColor(getResources().getColor(R.color.all_FE4919));
                sortArrow.setImageResource(R.drawable.xiala_p);
                break;
            }

            default:
                break;
        }

    }

    /**
     * Each tap first dismisses the popup, resets the highlights and empties popupItems, then
     * refills popupItems from the tapped filter's list. Since resetPopupWindow has just dismissed
     * the popup, the show branch normally runs, showing the popup below the tapped view and
     * highlighting that filter.
     */
    @Override
    public void onClick(View v) {
        resetPopupWindow();
        resetFilterColors();
        popupItems.clear();
        switch (v.getId()) {
            case R.id.all_city: {
                selectedFilterId = R.id.all_city;
                popupItems.addAll(cityOptions);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(v);
                    highlightFilter(R.id.all_city);
                }
                break;
            }
            case R.id.coach_type: {
                selectedFilterId = R.id.coach_type;
                popupItems.addAll(courtTypeOptions);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(v);
                    highlightFilter(R.id.coach_type);
                }
                break;
            }
            case R.id.service: {
                selectedFilterId = R.id.service;
                popupItems.addAll(serviceOptions);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    highlightFilter(R.id.service);
                    popupWindow.showAsDropDown(v);
                }
                break;
            }
            case R.id.sort: {
                selectedFilterId = R.id.sort;
                // The defaults are copied in only while sortOptions is empty, so later taps reuse
                // the filled list.
                if (sortOptions.size() <= 0) {
                    sortOptions.addAll(defaultSortOptions);
                }
                popupItems.addAll(sortOptions);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    highlightFilter(R.id.sort);
                    popupWindow.showAsDropDown(v);
                }
                break;
            }
            default:
                break;
        }
    }

    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports Integer.MAX_VALUE pages so the banner can be swiped without reaching an end;
            // page positions wrap onto the banners by modulo, so position 7 with 3 banners shows
            // banner 1.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            try {
                if (bannerViews != null) {
                    container.addView(bannerViews.get(position % bannerViews.size()));
                }
            } catch (Exception e) {
            }
            return bannerViews.get(position % bannerViews.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

    /**
     * Inflates the popup list, bound to popupItems, into a full-width, wrap-height, focusable
     * window; item taps go to FilterItemClickListener and touches on the content view go to
     * FilterTouchListener.
     */
    protected void initPopupWindow() {
        View view = layoutInflater.inflate(R.layout.activity_popupwindow_left, null, false);
        ListView fenleiList = (ListView) view.findViewById(R.id.fenlei_list);
        fenleiList.setAdapter(new PopAdapter(popupItems));

        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

        fenleiList.setOnItemClickListener(new FilterItemClickListener(this));
        view.setOnTouchListener(new FilterTouchListener(this));
    }

    /**
     * Dismisses an existing popup or builds one on first use; either way popupWindow is non-null
     * afterwards, which onClick depends on.
     */
    private void resetPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            initPopupWindow();
        }
    }

}
