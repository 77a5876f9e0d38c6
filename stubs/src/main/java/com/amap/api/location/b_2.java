// Stand-in for AMap's AMapLocationListener (obfuscated b_2); a = onLocationChanged.
package com.amap.api.location;

public interface b_2 {
    void a(AMapLocation location);
}
