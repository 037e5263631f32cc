/*
 * Runs a search from HomeSearchActivity's search box when the button is clicked. An empty or
 * all-space query only shows a toast. Otherwise it puts the city name and the trimmed text into
 * the activity's shared params, calls search, and hides the keyboard.
 */
package com.lorravia.uocoach.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lorravia.uocoach.R;
import com.lorravia.uocoach.util.AppUtil;

class SearchClickListener implements View.OnClickListener {
    final HomeSearchActivity activity;

    SearchClickListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText etSearch = (EditText) activity.findViewById(R.id.et_search);
        String content = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            AppUtil.showToast(activity.context, "请输入搜索关键字");
        } else {
            // Putting the values into the shared map replaces the previous cityName and name, so
            // each search sends the latest pair.
            activity.params.put("cityName", activity.cityName);
            activity.params.put("name", content);
            activity.search();
            AppUtil.hideKeyboard(activity, etSearch);
        }
    }
}
