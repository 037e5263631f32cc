package com.lorravia.uocoach.activity.home;

import android.os.Handler;
import android.os.Message;

import com.lorravia.uocoach.adapter.CoachListAdapter;
import com.lorravia.uocoach.adapter.StadiumAdapter;

class HomeSearchHandler extends Handler {
    final HomeSearchActivity activity;

    HomeSearchHandler(HomeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                activity.stadiumListView.setAdapter(new StadiumAdapter(activity.stadiums,
                        activity.context));
                break;
            case 3:
                activity.coachListView.setAdapter(new CoachListAdapter(activity.coaches,
                        activity.context, activity.serviceList));

                break;
        }
        super.handleMessage(msg);
    }
}
