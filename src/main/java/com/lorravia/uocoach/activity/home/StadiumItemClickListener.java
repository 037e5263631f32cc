/*
 * Opens StadiumDetailActivity for the stadium tapped in HomeSearchActivity's stadium list, passing
 * its id and the tag "stadium", then finishes the search screen. The tap position indexes
 * activity.stadiums directly, so that list must be the one the adapter shows.
 */
package com.lorravia.uocoach.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorravia.uocoach.activity.stadium.StadiumDetailActivity;

class StadiumItemClickListener implements AdapterView.OnItemClickListener {
    final HomeSearchActivity activity;

    StadiumItemClickListener(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(activity.context, StadiumDetailActivity.class);
        intent.putExtra("id", activity.stadiums.get(position).getId());
        intent.putExtra("tag", "stadium");
        activity.startActivity(intent);
        activity.finish();
    }
}
