/*
 * Opens StadiumDetailActivity for a tapped stadium row, passing the stadium's id and the tag
 * "stadium".
 */
package com.lorravia.uocoach.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorravia.uocoach.activity.stadium.StadiumDetailActivity;

class StadiumItemClickListener implements AdapterView.OnItemClickListener {
    final StadiumFragment fragment;

    StadiumItemClickListener(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.fragment.context, StadiumDetailActivity.class);
        // List positions run two ahead of indices in the stadiums list: position 2 reads
        // stadiums.get(0), and position 5 reads stadiums.get(3).
        intent.putExtra("id", this.fragment.stadiums.get(position - 2).getId());
        intent.putExtra("tag", "stadium");
        this.fragment.startActivity(intent);
    }
}
