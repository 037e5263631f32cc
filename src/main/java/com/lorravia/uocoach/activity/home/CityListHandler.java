/*
 * Runs UI updates for CityListActivity on the handler's thread, with the message code choosing the
 * branch. Code 1 reads the saved city from MyApplication's preferences and shows it in the
 * location header. Code 2 fills the region and hot-city header grids from the regions and
 * hotCities fields, which must already be set on the activity when the message arrives. Both
 * branches write straight to the activity's views, so those views must exist before any message is
 * sent.
 */
package com.lorravia.uocoach.activity.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lorravia.uocoach.MyApplication;
import com.lorravia.uocoach.adapter.CityButtonAdapter;
import com.lorravia.uocoach.util.AppUtil;

class CityListHandler extends Handler {
    final CityListActivity activity;

    CityListHandler(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // When no "city" key is stored the default is returned, so after this line the
                // field holds either the saved value or that default.
                activity.locationCity = MyApplication.getInstance().prefs.getString("city", "深圳");
                boolean notEmpty = !TextUtils.isEmpty(activity.locationCity);
                boolean notNull = !activity.locationCity.equals("null");
                // Both checks must pass. The literal text "null" counts as no city, and in that
                // case the header keeps the text it already shows.
                if (notEmpty & notNull) {
                    activity.locationCityText.setText(AppUtil.removeCitySuffix(activity.locationCity));
                    activity.relocateText.setText("重新定位");
                }
                break;
            case 2:
                if (activity.regions != null) {
                    // The region header is added only after CityRegionCallback has filled regions.
                    // A zero-length array still passes this check.
                    activity.cityListView.addHeaderView(activity.regionHeader);
                    activity.regionGrid.setAdapter(new CityButtonAdapter(activity.regions, activity, 3));
                }
                if (!TextUtils.isEmpty(activity.hotCities)) {
                    // hotCities is one comma-separated string. The city suffix is stripped first
                    // and the rest is then split, so a string of three names gives a three-element
                    // array.
                    activity.hotCityArray = AppUtil.splitCommaSeparated(AppUtil.removeCitySuffix(activity.hotCities));
                    // An input that splits to nothing leaves the hot-city header out of the list.
                    if (activity.hotCityArray.length > 0) {
                        activity.cityListView.addHeaderView(activity.hotCityHeader);
                        activity.hotCityGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
                        activity.hotCityGrid.setAdapter(new CityButtonAdapter(activity.hotCityArray, activity, 2));
                    }
                }
                break;
        }
    }
}
