/*
 * Click listener that opens CityListActivity from the home fragment's context, adding no extras to
 * the intent.
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.view.View;

import com.lorravia.uocoach.activity.home.CityListActivity;

class CityListClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    CityListClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.mContext, CityListActivity.class));
    }
}
