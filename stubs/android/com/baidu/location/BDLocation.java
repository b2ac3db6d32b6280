// Stand-in for the Baidu location SDK's fix: filled by LocationClient from an Android Location and Geocoder.
package com.baidu.location;

public class BDLocation {
    public static final int TypeServerError = 167;

    int locType;
    double latitude, longitude;
    float radius;
    String time, province, city, cityCode, district, addrStr;

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public String getTime() { return time; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getCityCode() { return cityCode; }
    public String getDistrict() { return district; }
    public String getAddrStr() { return addrStr; }
}
