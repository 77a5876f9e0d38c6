// Stand-in for AMap's AMapLocation: an android Location plus error code d(), country i(), city j().
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;

    int errorCode;
    String country;
    String city;

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode) {
        super("amap");
        this.errorCode = errorCode;
    }

    public int d() {
        return errorCode;
    }

    public String i() {
        return country;
    }

    public String j() {
        return city;
    }
}
