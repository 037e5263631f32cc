/*
 * Opens HomeWebActivity when a banner is tapped, passing the banner's link under "address" and
 * "banner" as the tag.
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.view.View;

import com.lorravia.uocoach.activity.mywebview.HomeWebActivity;

class BannerClickListener implements View.OnClickListener {
    final StadiumFragment fragment;
    private final String url;

    BannerClickListener(StadiumFragment stadiumFragment, String url) {
        this.fragment = stadiumFragment;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // A null link makes the tap do nothing, while an empty string still opens the activity.
        if (this.url != null) {
            Intent intent = new Intent(this.fragment.getActivity(), HomeWebActivity.class);
            intent.putExtra("address", this.url);
            intent.putExtra("tag", "banner");
            this.fragment.getActivity().startActivity(intent);
        }
    }
}
