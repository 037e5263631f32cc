/*
 * Opens SearchActivity with the tag "stadium" when the search view on the stadium page is clicked.
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.view.View;

import com.lorravia.uocoach.activity.home.SearchActivity;

class StadiumSearchClickListener implements View.OnClickListener {
    final StadiumFragment fragment;

    StadiumSearchClickListener(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.context, SearchActivity.class);
        intent.putExtra("tag", "stadium");
        this.fragment.startActivity(intent);
    }
}
