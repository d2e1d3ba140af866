// Stand-in for the Baidu location SDK (com.baidu.location): one location result.
package com.baidu.location;

public class BDLocation {
    int locType;
    double latitude, longitude;
    String province = "", cityCode = "", city = "", district = "";

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Always empty here; the Baidu SDK fills it when an address is requested.
     */
    public String getCityCode() {
        return cityCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
