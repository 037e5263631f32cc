/*
 * Click listener that opens HomeSearchActivity with the fragment's current searchHint as the "key"
 * extra; before index data arrives, that field holds its initial value.
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.view.View;

import com.lorravia.uocoach.activity.home.HomeSearchActivity;

class SearchBarClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    SearchBarClickListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.startActivity(new Intent(this.fragment.mContext, HomeSearchActivity.class).putExtra("key", this.fragment.searchHint));
    }
}
