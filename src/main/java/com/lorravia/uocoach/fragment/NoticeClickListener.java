/*
 * Click listener for the notice line that opens HomeWebActivity with tag "toutiao" and the id of
 * the notice currently shown.
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.view.View;

import com.lorravia.uocoach.activity.mywebview.HomeWebActivity;

class NoticeClickListener implements View.OnClickListener {
    final NoticeRotator rotator;

    NoticeClickListener(NoticeRotator rotator) {
        this.rotator = rotator;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.rotator.fragment.mContext, HomeWebActivity.class);
        intent.putExtra("tag", "toutiao");
        // Uses the same pageCount % size index as NoticeRotator, so the id matches the displayed
        // title; for example, pageCount 7 with 3 notices opens notice 1.
        intent.putExtra("nid", this.rotator.fragment.noticeList.get(HomeFragment.pageCount % this.rotator.fragment.noticeList.size()).getId());
        this.rotator.fragment.startActivity(intent);
    }
}
