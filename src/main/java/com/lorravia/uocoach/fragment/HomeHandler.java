/*
 * Drives the home screen from messages posted to the fragment's scrollHandler. The codes cover
 * banner auto-paging (0), city change and reload (1 and 5), banner adapter setup (2), and filling
 * the screen after index data arrives (3). The rest are default notices (4), rebuilding banners
 * and restarting auto-paging (6), and nav icons (11). handleMessage reads and writes HomeFragment
 * views directly, so the handler has to run on the UI thread's looper. Message 0 re-posts itself
 * every 2000 ms while initialized is true, and message 6 sets that flag when there is more than
 * one banner.
 */
package com.lorravia.uocoach.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.R;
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
        int startItem;
        switch (msg.what) {
            case 0:
                // Advances one page from the current position; since paging starts near 1073741823
                // when there are several banners, repeated steps do not run out for a long time.
                this.fragment.bannerPager.setCurrentItem(this.fragment.bannerPager.getCurrentItem() + 1);
                // The chain continues only while initialized is true; message 6 cancels pending
                // steps with removeMessages(0).
                if (this.fragment.initialized) {
                    HomeFragment.scrollHandler.sendEmptyMessageDelayed(0, 2000);
                }
                break;
            case 1:
                String city = MyApplication.getInstance().prefs.getString("city", "");
                String selectCity = MyApplication.getInstance().prefs.getString("selectcity", "");
                // A user-chosen city in "selectcity" wins over the located "city". With neither
                // set, the label shows placeholder text and cityName is left unchanged.
                if (!TextUtils.isEmpty(selectCity)) {
                    this.fragment.cityName = AppUtil.removeCitySuffix(selectCity);
                    this.fragment.cityView.setText(AppUtil.removeCitySuffix(selectCity));
                } else if (TextUtils.isEmpty(city)) {
                    this.fragment.cityView.setText("定位");
                } else {
                    this.fragment.cityName = AppUtil.removeCitySuffix(city);
                    this.fragment.cityView.setText(AppUtil.removeCitySuffix(city));
                }
                // Cancels the pending autoScrollTask before loadIndexData, since message 3 posts
                // it again after new data arrives; without this, two posting chains could run at
                // once.
                HomeFragment.scrollHandler.removeCallbacks(this.fragment.autoScrollTask);
                this.fragment.loadIndexData();
                break;
            case 2:
                // start in the middle of the range, aligned to the first banner, so paging can go either way
                if (this.fragment.myImgUrl == null || this.fragment.myImgUrl.size() <= 1) {
                    startItem = 0;
                } else {
                    // Example: with 4 banners, 1073741823 % 4 = 3, so startItem = 1073741820, a
                    // multiple of 4 that maps to banner 0 under position % size. With 3 banners
                    // the remainder is 0 and startItem is 1073741823 itself.
                    startItem = 1073741823 - (1073741823 % this.fragment.myImgUrl.size());
                }
                // A new adapter is set each time, so the pager is rebuilt from the current
                // myImgUrl.
                this.fragment.bannerPager.setAdapter(this.fragment.new LoopPagerAdapter());
                this.fragment.bannerPager.setCurrentItem(startItem);
                break;
            case 3:
                this.fragment.searchText.setText(this.fragment.searchHint);
                this.fragment.searchText.setTextColor(-6148831);
                // pageCount is seeded with the notice count so that pageCount % size points at
                // notice 0; for example, with 3 notices it starts at 3, and 3 % 3 = 0. The first
                // title is shown at once and the rotation task starts after 5000 ms.
                if (this.fragment.noticeList.size() > 0) {
                    HomeFragment.pageCount = this.fragment.noticeList.size();
                    this.fragment.noticeText.setText(this.fragment.noticeList.get(0).getTitle());
                    HomeFragment.scrollHandler.postDelayed(this.fragment.autoScrollTask, 5000L);
                }
                // The coach grid adapter is recreated from coachImgidList and coachList on each
                // data load, and then the course, stadium and gallery images are loaded.
                this.fragment.mCoachAdapter = new CoachGridAdapter(this.fragment.mContext, this.fragment.coachImgidList, this.fragment.coachList);
                this.fragment.myHScrollView.setAdapter(this.fragment.mCoachAdapter);
                this.fragment.loadCoursesImgs();
                this.fragment.loadStadiumImgs();
                this.fragment.loadGallery();
                break;
            case 4:
                this.fragment.loadDefaultNotices();
                break;
            case 5:
                // Unlike message 1, this reads only "selectcity" and leaves the city label alone.
                // It also shows a blocking loading dialog; HomeDataCallback calls dismissLoading
                // whenever it handles a reply.
                this.fragment.cityName = AppUtil.removeCitySuffix(MyApplication.getInstance().prefs.getString("selectcity", ""));
                AppUtil.showLoading(this.fragment.mContext, "正在加载,请稍候...", true);
                HomeFragment.scrollHandler.removeCallbacks(this.fragment.autoScrollTask);
                this.fragment.loadIndexData();
                break;
            case 6:
                this.fragment.buildBannerViews();
                // Auto-paging needs two or more banners. For example, 3 views set initialized and
                // schedule the first step in 2000 ms, while 1 view only cancels any pending step.
                // Calling removeMessages(0) first keeps a reload from stacking a second chain.
                if (this.fragment.mbannerViews.size() > 1) {
                    this.fragment.initialized = true;
                    HomeFragment.scrollHandler.removeMessages(0);
                    HomeFragment.scrollHandler.sendEmptyMessageDelayed(0, 2000);
                } else {
                    HomeFragment.scrollHandler.removeMessages(0);
                }
                break;
            case 11:
                updateNavIcons();
                break;
            default:
                break;
        }
    }

    /**
     * Shows up to six nav icons from mLink, in the order mIconImg1–3 then mImg1–3; a slot past the
     * end of the list hides its view, so with 4 entries mImg2 and mImg3 are hidden. Each URL is
     * AppUtil.baseUrl plus the entry's "img" value, with R.drawable.error1 as fallback. mLink must
     * hold at least one entry, since element 0 is read without a size check.
     */
    private void updateNavIcons() {
        Map<String, String> m = null;
        Map<String, String> m0 = this.fragment.mLink.get(0);
        Map<String, String> m1 = this.fragment.mLink.size() > 1 ? this.fragment.mLink.get(1) : null;
        Map<String, String> m2 = this.fragment.mLink.size() > 2 ? this.fragment.mLink.get(2) : null;
        Map<String, String> m3 = this.fragment.mLink.size() > 3 ? this.fragment.mLink.get(3) : null;
        Map<String, String> m4 = this.fragment.mLink.size() > 4 ? this.fragment.mLink.get(4) : null;
        if (this.fragment.mLink.size() > 5) {
            m = this.fragment.mLink.get(5);
        }
        if (m0 == null) {
            this.fragment.mIconImg1.setVisibility(View.GONE);
        } else {
            this.fragment.mIconImg1.setVisibility(View.VISIBLE);
            this.fragment.mAq.id(this.fragment.mIconImg1).image(AppUtil.baseUrl + m0.get("img"), true, true, 0, R.drawable.error1);
        }
        if (m1 == null) {
            this.fragment.mIconImg2.setVisibility(View.GONE);
        } else {
            this.fragment.mIconImg2.setVisibility(View.VISIBLE);
            this.fragment.mAq.id(this.fragment.mIconImg2).image(AppUtil.baseUrl + m1.get("img"), true, true, 0, R.drawable.error1);
        }
        if (m2 == null) {
            this.fragment.mIconImg3.setVisibility(View.GONE);
        } else {
            this.fragment.mIconImg3.setVisibility(View.VISIBLE);
            this.fragment.mAq.id(this.fragment.mIconImg3).image(AppUtil.baseUrl + m2.get("img"), true, true, 0, R.drawable.error1);
        }
        if (m3 == null) {
            this.fragment.mImg1.setVisibility(View.GONE);
        } else {
            this.fragment.mImg1.setVisibility(View.VISIBLE);
            this.fragment.mAq.id(this.fragment.mImg1).image(AppUtil.baseUrl + m3.get("img"), true, true, 0, R.drawable.error1);
        }
        if (m4 == null) {
            this.fragment.mImg2.setVisibility(View.GONE);
        } else {
            this.fragment.mImg2.setVisibility(View.VISIBLE);
            this.fragment.mAq.id(this.fragment.mImg2).image(AppUtil.baseUrl + m4.get("img"), true, true, 0, R.drawable.error1);
        }
        if (m == null) {
            this.fragment.mImg3.setVisibility(View.GONE);
            return;
        }
        this.fragment.mImg3.setVisibility(View.VISIBLE);
        this.fragment.mAq.id(this.fragment.mImg3).image(AppUtil.baseUrl + m.get("img"), true, true, 0, R.drawable.error1);
    }
}
