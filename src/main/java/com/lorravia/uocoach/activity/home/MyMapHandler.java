/*
 * Receives the messages sent to MyMapActivity's handler, including message 1 from
 * MyMapDataCallback. The switch has no cases, so every message passes through with no effect.
 */
package com.lorravia.uocoach.activity.home;

import android.os.Handler;
import android.os.Message;

class MyMapHandler extends Handler {
    final MyMapActivity activity;

    MyMapHandler(MyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        }
    }
}
