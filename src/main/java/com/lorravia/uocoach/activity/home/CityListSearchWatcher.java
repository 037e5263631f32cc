/*
 * Filters CityListActivity's city list as the user types in its search box. Only afterTextChanged
 * does any work: it reads the search text, rebuilds cityList through filterCities, applies the
 * same filter to the location, hot-city and region headers, and then redisplays the list.
 */
package com.lorravia.uocoach.activity.home;

import android.text.Editable;
import android.text.TextWatcher;

class CityListSearchWatcher implements TextWatcher {
    final CityListActivity activity;
    private CharSequence text;
    private int start, count;

    CityListSearchWatcher(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.text = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read from searchEdit rather than from the Editable argument, and it is
        // trimmed, so leading or trailing spaces never change the filter.
        String filterStr = activity.searchEdit.getText().toString().trim();
        activity.cityList.clear();
        activity.cityList = activity.filterCities(filterStr);
        activity.filterHeaderView(activity.locationHeader, filterStr);
        activity.filterHeaderView(activity.hotCityHeader, filterStr);
        activity.filterHeaderView(activity.regionHeader, filterStr);
        activity.showCityList(activity.cityList);
    }
}
