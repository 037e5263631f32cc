package com.lorravia.uocoach.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.androidquery.AQuery;
import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.bean.Notice;
import com.lorravia.uocoach.util.AppUtil;
import com.lorravia.uocoach.view.CoachGridAdapter;

import java.util.Map;

class HomeHandler extends Handler {
    final HomeFragment fragment;

    HomeHandler(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        int i;
        switch (msg.what) {
            case 0:
                this.fragment.bannerPager.setCurrentItem(this.fragment.bannerPager.getCurrentItem() + 1);
                if (this.fragment.initialized) {
                    HomeFragment.scrollHandler.sendEmptyMessageDelayed(0, 2000);
                }
                break;
            case 1:
                String city = MyApplication.getInstance().prefs.getString("city", "");
                String selectCity = MyApplication.getInstance().prefs.getString("selectcity", "");
                if (!TextUtils.isEmpty(selectCity)) {
                    this.fragment.cityName = AppUtil.removeCitySuffix(selectCity);
                    this.fragment.cityView.setText(AppUtil.removeCitySuffix(selectCity));
                } else if (TextUtils.isEmpty(city)) {
                    this.fragment.cityView.setText("定位");
                } else {
                    this.fragment.cityName = AppUtil.removeCitySuffix(city);
                    this.fragment.cityView.setText(AppUtil.removeCitySuffix(city));
                }
                HomeFragment.scrollHandler.removeCallbacks(this.fragment.autoScrollTask);
                this.fragment.loadIndexData();
                break;
            case 2:
                // start in the middle of the range, aligned to the first banner, so paging can go either way
                if (this.fragment.bannerList == null || this.fragment.bannerList.size() <= 1) {
                    i = 0;
                } else {
                    i = 1073741823 - (1073741823 % this.fragment.bannerList.size());
                }
                this.fragment.bannerPager.setAdapter(this.fragment.new BannerPagerAdapter());
                this.fragment.bannerPager.setCurrentItem(i);
                break;
            case 3:
                this.fragment.searchInput.setText(this.fragment.searchHint);
                this.fragment.searchInput.setTextColor(-6148831);
                if (this.fragment.noticeList.size() > 0) {
                    HomeFragment.pageCount = this.fragment.noticeList.size();
                    this.fragment.noticeText.setText(((Notice) this.fragment.noticeList.get(0)).getTitle());
                    HomeFragment.scrollHandler.postDelayed(this.fragment.autoScrollTask, 5000L);
                }
                this.fragment.coachAdapter = new CoachGridAdapter(this.fragment.context, this.fragment.coachLabels, this.fragment.coachList);
                this.fragment.coachGrid.bindAdapter(this.fragment.coachAdapter);
                this.fragment.loadCourseImages();
                this.fragment.loadStadiumImages();
                this.fragment.loadGallery();
                break;
            case 4:
                this.fragment.loadDefaultNotices();
                break;
            case 5:
                this.fragment.cityName = AppUtil.removeCitySuffix(MyApplication.getInstance().prefs.getString("selectcity", ""));
                AppUtil.showLoading(this.fragment.context, "正在加载,请稍候...", true);
                this.fragment.loadIndexData();
                break;
            case 6:
                this.fragment.buildBannerViews();
                if (this.fragment.bannerViews.size() > 1) {
                    this.fragment.initialized = true;
                    HomeFragment.scrollHandler.sendEmptyMessageDelayed(0, 2000);
                } else {
                    HomeFragment.scrollHandler.removeMessages(0);
                }
                break;
            case 11:
                updateBannerImages();
                break;
            default:
                break;
        }
    }

    private void updateBannerImages() {
        Map<String, String> m = null;
        Map<String, String> m0 = (Map) this.fragment.linkList.get(0);
        Map<String, String> m1 = this.fragment.linkList.size() > 1 ? (Map) this.fragment.linkList.get(1) : null;
        Map<String, String> m2 = this.fragment.linkList.size() > 2 ? (Map) this.fragment.linkList.get(2) : null;
        Map<String, String> m3 = this.fragment.linkList.size() > 3 ? (Map) this.fragment.linkList.get(3) : null;
        Map<String, String> m4 = this.fragment.linkList.size() > 4 ? (Map) this.fragment.linkList.get(4) : null;
        if (this.fragment.linkList.size() > 5) {
            m = (Map) this.fragment.linkList.get(5);
        }
        if (m0 == null) {
            this.fragment.galleryImage0.setVisibility(8);
        } else {
            this.fragment.galleryImage0.setVisibility(0);
            ((AQuery) this.fragment.aQuery.id(this.fragment.galleryImage0)).image(AppUtil.baseUrl + ((String) m0.get("img")), true, true, 0, R.drawable.error1);
        }
        if (m1 == null) {
            this.fragment.galleryImage1.setVisibility(8);
        } else {
            this.fragment.galleryImage1.setVisibility(0);
            ((AQuery) this.fragment.aQuery.id(this.fragment.galleryImage1)).image(AppUtil.baseUrl + ((String) m1.get("img")), true, true, 0, R.drawable.error1);
        }
        if (m2 == null) {
            this.fragment.galleryImage2.setVisibility(8);
        } else {
            this.fragment.galleryImage2.setVisibility(0);
            ((AQuery) this.fragment.aQuery.id(this.fragment.galleryImage2)).image(AppUtil.baseUrl + ((String) m2.get("img")), true, true, 0, R.drawable.error1);
        }
        if (m3 == null) {
            this.fragment.galleryImage3.setVisibility(8);
        } else {
            this.fragment.galleryImage3.setVisibility(0);
            ((AQuery) this.fragment.aQuery.id(this.fragment.galleryImage3)).image(AppUtil.baseUrl + ((String) m3.get("img")), true, true, 0, R.drawable.error1);
        }
        if (m4 == null) {
            this.fragment.galleryImage4.setVisibility(8);
        } else {
            this.fragment.galleryImage4.setVisibility(0);
            ((AQuery) this.fragment.aQuery.id(this.fragment.galleryImage4)).image(AppUtil.baseUrl + ((String) m4.get("img")), true, true, 0, R.drawable.error1);
        }
        if (m == null) {
            this.fragment.galleryImage5.setVisibility(8);
            return;
        }
        this.fragment.galleryImage5.setVisibility(0);
        ((AQuery) this.fragment.aQuery.id(this.fragment.galleryImage5)).image(AppUtil.baseUrl + ((String) m.get("img")), true, true, 0, R.drawable.error1);
    }
}
