/*
 * Opens MyMapActivity with the tag "stadium" when the map view on the stadium page is clicked.
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.view.View;

import com.lorravia.uocoach.activity.home.MyMapActivity;

class StadiumMapClickListener implements View.OnClickListener {
    final StadiumFragment fragment;

    StadiumMapClickListener(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.context, MyMapActivity.class);
        intent.putExtra("tag", "stadium");
        this.fragment.startActivity(intent);
    }
}
