/*
 * Click listener for one banner that opens HomeWebActivity with the banner's link under "address"
 * and the tag "banner".
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.view.View;

import com.lorravia.uocoach.activity.mywebview.HomeWebActivity;

class HomeBannerClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    private final String url;

    HomeBannerClickListener(HomeFragment homeFragment, String url) {
        this.fragment = homeFragment;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // A null link makes the click do nothing. The intent is started through the host activity,
        // so the fragment must still be attached when clicked.
        if (this.url != null) {
            Intent intent = new Intent(this.fragment.getActivity(), HomeWebActivity.class);
            intent.putExtra("address", this.url);
            intent.putExtra("tag", "banner");
            this.fragment.getActivity().startActivity(intent);
        }
    }
}
