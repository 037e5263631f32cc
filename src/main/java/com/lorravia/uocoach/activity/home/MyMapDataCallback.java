/*
 * Handles the nearby-data response for MyMapActivity. On status "0" it uses fastjson to parse the
 * "data" field into stadiums or coaches, chosen by the activity's tag. It then adds the matching
 * markers and sends message 1 to the activity's handler. Any other status, or a null response,
 * only passes through to the base callback.
 */
package com.lorravia.uocoach.activity.home;

import com.alibaba.fastjson.JSON;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.lorravia.uocoach.bean.Coach;
import com.lorravia.uocoach.bean.Stadium;

import org.json.JSONObject;

class MyMapDataCallback extends AjaxCallback {
    final MyMapActivity activity;

    MyMapDataCallback(MyMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String url, Object object, AjaxStatus status) {
        parseMapData(url, (JSONObject) object, status);
    }

    public void parseMapData(String url, JSONObject object, AjaxStatus status) {
        if (object != null) {
            String result = object.optString("status");
            if (result.equals("0")) {
                // data is read as a raw string so that fastjson can map it to bean lists. A tag
                // other than "stadium" or "coach" parses nothing but still sends message 1.
                String data = object.optString("data");
                switch (activity.tag) {
                    case "stadium":
                        activity.stadiums = JSON.parseArray(data, Stadium.class);
                        activity.addStadiumMarkers(activity.stadiums);
                        break;
                    case "coach":
                        activity.coaches = JSON.parseArray(data, Coach.class);
                        activity.addCoachMarkers(activity.coaches);
                        break;
                }
                activity.handler.sendEmptyMessage(1);
            }
        }
        super.callback(url, object, status);
    }
}
