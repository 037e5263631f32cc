/*
 * Performs the stadium fragment's UI updates on the handler's thread, choosing the action by
 * message.what. 0 advances the banner pager and reschedules itself. 1 reapplies the city and
 * resets the filters. 2 installs the banner adapter. 3 starts or stops auto-scrolling once banners
 * are parsed. 4 rebuilds the list adapter and 5 sets the empty view. Callbacks in this package
 * post these codes to the shared static StadiumFragment.handler.
 */
package com.lorravia.uocoach.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.adapter.StadiumAdapter;
import com.lorravia.uocoach.util.AppUtil;

class StadiumHandler extends Handler {
    final StadiumFragment fragment;

    StadiumHandler(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public void handleMessage(Message message) {
        int startItem = 0;
        String city;
        switch (message.what) {
            case 0:
                this.fragment.bannerPager.setCurrentItem(this.fragment.bannerPager.getCurrentItem() + 1);
                // The chain of delayed 0 messages continues only while loaded is true; clearing
                // loaded or removing message 0 stops auto-scrolling.
                if (this.fragment.loaded) {
                    StadiumFragment.handler.sendEmptyMessageDelayed(0, 2000);
                }
                break;
            case 1:
                city = MyApplication.getInstance().prefs.getString("city", "");
                String selectCity = MyApplication.getInstance().prefs.getString("selectcity", "");
                // A stored "null" string is treated like a missing city, and the whole refresh is
                // skipped.
                if (city != null) {
                    if (!city.equals("null")) {
                        // A city the user picked, stored as selectcity, wins over the located
                        // city. With neither set, the label shows "定位" and cityName is left
                        // unchanged.
                        if (TextUtils.isEmpty(selectCity)) {
                            if (TextUtils.isEmpty(city)) {
                                this.fragment.cityText.setText("定位");
                            } else {
                                this.fragment.cityName = AppUtil.removeCitySuffix(city);
                                this.fragment.cityText.setText(AppUtil.removeCitySuffix(city));
                            }
                        } else {
                            this.fragment.cityName = AppUtil.removeCitySuffix(selectCity);
                            this.fragment.cityText.setText(AppUtil.removeCitySuffix(selectCity));
                        }
                        // Any city update drops all four filters back to their captions, then
                        // reloads page 1 of the list and the filter options.
                        this.fragment.pageNumber = 1;
                        this.fragment.areaId = "";
                        this.fragment.allCityText.setText("全城");
                        this.fragment.typeId = "";
                        this.fragment.typeText.setText("球场类型");
                        this.fragment.serviceIds = "";
                        this.fragment.serviceText.setText("周边服务");
                        this.fragment.sortId = "";
                        this.fragment.sortText.setText("排序");
                        this.fragment.loadStadiumList();
                        this.fragment.loadFilterOptions();
                    }
                }
                break;
            case 2:
                // start far into the pager, on the first banner, so it can scroll in both directions
                if (this.fragment.bannerItems != null && this.fragment.bannerItems.size() > 0) {
                    // Rounds the start down to a multiple of the banner count so it maps to banner
                    // 0. With 3 banners, 1073741823 % 3 is 0, so the start is 1073741823; with 2
                    // banners it is 1073741822.
                    startItem = 1073741823 - (1073741823 % this.fragment.bannerItems.size());
                }
                this.fragment.bannerPager.setAdapter(this.fragment.new BannerPagerAdapter());
                this.fragment.bannerPager.setCurrentItem(startItem);
                break;
            case 3:
                this.fragment.buildBannerViews();
                // With one banner or none there is nothing to auto-scroll, so any pending advance
                // is cancelled.
                if (this.fragment.bannerViews.size() > 1) {
                    this.fragment.loaded = true;
                    StadiumFragment.handler.sendEmptyMessageDelayed(0, 2000);
                    break;
                }
                StadiumFragment.handler.removeMessages(0);
                break;
            case 4:
                this.fragment.stadiumAdapter = new StadiumAdapter(this.fragment.stadiums, this.fragment.context);
                this.fragment.listView.setAdapter(this.fragment.stadiumAdapter);
                break;
            case 5:
                this.fragment.listView.setEmptyView(this.fragment.headerView);
                break;
            default:
                break;
        }
    }
}
