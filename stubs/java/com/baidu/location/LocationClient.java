/* Stand-in for the Baidu Location SDK's LocationClient: the device's location service. It has no built-in fix: the position comes
 * only from the system properties uocoach.lat and uocoach.lng (and uocoach.city for the city name). After start(), while both are
 * set, it delivers a BDLocation to every registered listener on the main looper, once and then again every scan span (when the
 * option's scan span is 1000 ms or more), until stop(). */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            if (location != null) {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public LocationClient(Context context, LocationClientOption option) {
        this.option = option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    /** 只从设置读取位置；没有设置就没有定位结果 */
    private static BDLocation currentLocation() {
        String lat = System.getProperty("uocoach.lat");
        String lng = System.getProperty("uocoach.lng");
        if (lat == null || lng == null) {
            return null;
        }
        try {
            // The radius is always 0 here, while the real SDK reports the accuracy of the fix.
            return new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng), 0f,
                    System.getProperty("uocoach.city"));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
