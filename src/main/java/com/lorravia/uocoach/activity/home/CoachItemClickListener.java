/*
 * Opens StadiumDetailActivity for the coach tapped in HomeSearchActivity's coach list, then closes
 * the search screen. The detail screen receives the coach id, the tag "coach" and the coach type.
 * The tap position indexes activity.coaches directly, so that list must match the adapter's rows.
 */
package com.lorravia.uocoach.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorravia.uocoach.activity.stadium.StadiumDetailActivity;

class CoachItemClickListener implements AdapterView.OnItemClickListener {
    final HomeSearchActivity activity;

    CoachItemClickListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity, StadiumDetailActivity.class);
        intent.putExtra("id", activity.coaches.get(position).getId());
        intent.putExtra("tag", "coach");
        intent.putExtra("coachType", activity.coaches.get(position).getCoachType());
        activity.startActivity(intent);
        activity.finish();
    }
}
