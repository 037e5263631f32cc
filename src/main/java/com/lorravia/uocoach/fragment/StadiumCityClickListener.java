/*
 * Opens CityListActivity when the city view on the stadium page is clicked, using the fragment's
 * stored context for the Intent.
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.view.View;

import com.lorravia.uocoach.activity.home.CityListActivity;

class StadiumCityClickListener implements View.OnClickListener {
    final StadiumFragment fragment;

    StadiumCityClickListener(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.context, CityListActivity.class));
    }
}
