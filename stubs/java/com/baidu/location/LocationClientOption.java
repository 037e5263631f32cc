/* Stand-in for the Baidu Location SDK's LocationClientOption: the settings of a LocationClient. Only the scan span (ms) changes
 * what the stand-in does; the other settings have nothing to act on here. */
package com.baidu.location;

public class LocationClientOption {

    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setServiceName(String serviceName) {
    }

    public void setAddrType(String addrType) {
    }

    /** 大于等于 1000 毫秒时按此间隔重复定位，否则只定位一次 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setPriority(int priority) {
    }

    public void disableCache(boolean disable) {
    }
}
