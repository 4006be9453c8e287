// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient runs with.
package com.baidu.location;

/**
 * The setters only store values. LocationClient reads just coorType and scanSpan, so unlike the
 * SDK, the address, POI, altitude, notify and GPS flags change nothing it delivers.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving }

    public LocationMode locationMode = LocationMode.Hight_Accuracy;
    public String coorType = "gcj02";
    public int scanSpan;
    public boolean isNeedAddress, isNeedLocationDescribe, isNeedLocationPoiList, isNeedAltitude, isNeedNewVersionRgc;
    public boolean needDeviceDirect, locationNotify, ignoreKillProcess = true, ignoreCacheException = true, openGps;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public void setCoorType(String type) { coorType = type; }
    public void setScanSpan(int span) { scanSpan = span; }
    public void setIsNeedAddress(boolean need) { isNeedAddress = need; }
    public void setIsNeedLocationDescribe(boolean need) { isNeedLocationDescribe = need; }
    public void setIsNeedLocationPoiList(boolean need) { isNeedLocationPoiList = need; }
    public void setIsNeedAltitude(boolean need) { isNeedAltitude = need; }
    public void setNeedNewVersionRgc(boolean need) { isNeedNewVersionRgc = need; }
    public void setNeedDeviceDirect(boolean need) { needDeviceDirect = need; }
    public void setLocationNotify(boolean notify) { locationNotify = notify; }
    public void setIgnoreKillProcess(boolean ignore) { ignoreKillProcess = ignore; }
    public void SetIgnoreCacheException(boolean ignore) { ignoreCacheException = ignore; }
    public void setOpenGps(boolean open) { openGps = open; }
}
