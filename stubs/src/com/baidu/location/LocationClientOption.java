// Stand-in for the Baidu location SDK (com.baidu.location): request options.
package com.baidu.location;

public class LocationClientOption {
    /**
     * Only one mode here; the Baidu SDK has other modes as well, such as Battery_Saving.
     */
    public enum LocationMode { Hight_Accuracy }

    private String coorType;
    private int scanSpan;
    private boolean needAddress, openGps;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }
}
