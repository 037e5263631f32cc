/* Stand-in for the Baidu Location SDK's BDLocationListener: receives each location fix from a LocationClient. */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
