// Stand-in for AMap's AMapLocationClientOption (obfuscated a_2); b(boolean) = setOnceLocation.
package com.amap.api.location;

public class a_2 {
    boolean onceLocation;

    public a_2 b(boolean once) {
        onceLocation = once;
        return this;
    }
}
