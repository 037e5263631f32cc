/* Stand-in for the Baidu Location SDK's LocationClientOption: the settings of a LocationClient (GPS, coordinate type, service name, address type, scan span in ms, priority, cache). */
package com.baidu.location;

public class LocationClientOption {

    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    boolean openGps;
    String coorType = "gcj02";
    String serviceName;
    String addrType;
    int scanSpan;
    boolean isNeedAddress;
    int priority = NetWorkFirst;
    boolean cacheDisabled;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    /** 大于等于 1000 毫秒时按此间隔重复定位，否则只定位一次 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }
}
