/*
 * Binds search results to HomeSearchActivity's three lists on the handler's thread, with the
 * message code choosing the list. SearchResultCallback stores courses, stadiums or coaches on the
 * activity and then sends code 1, 2 or 3. Each case builds a new adapter from the list that was
 * just stored.
 */
package com.lorravia.uocoach.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.lorravia.uocoach.R;
import com.lorravia.uocoach.adapter.CoachListAdapter;
import com.lorravia.uocoach.adapter.StadiumAdapter;
import com.lorravia.uocoach.bean.Course;
import com.lorravia.uocoach.util.AppUtil;

class HomeSearchHandler extends Handler {
    final HomeSearchActivity activity;

    HomeSearchHandler(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Each course row is a single ImageView that shows the course's image1, loaded
                // from baseUrl through AQuery.
                activity.courseListView.setAdapter(new ArrayAdapter<Course>(activity.context, 0, activity.courses) {
                    @Override
                    public View getView(int position, View view, ViewGroup parent) {
                        ImageView image = new ImageView(getContext());
                        image.setAdjustViewBounds(true);
                        // The two true flags enable AQuery's memory cache and file cache, the 0
                        // requests no target width, and error3 is shown if the load fails.
                        new AQuery(image).id(image).image(AppUtil.baseUrl + getItem(position).getImage1(), true, true, 0, R.drawable.error3);
                        return image;
                    }
                });
                break;
            case 2:
                activity.stadiumListView.setAdapter(new StadiumAdapter(activity.stadiums,
                        activity.context));
                break;
            case 3:
                // serviceList is filled by ServiceListCallback from a separate request, so what it
                // holds here depends on whether that response has already arrived.
                activity.coachListView.setAdapter(new CoachListAdapter(activity.coaches,
                        activity.context, activity.serviceList));

                break;
        }
        super.handleMessage(msg);
    }
}
