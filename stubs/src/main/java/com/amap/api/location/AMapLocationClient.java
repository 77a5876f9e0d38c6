// Stand-in for AMap's AMapLocationClient: a() (startLocation) takes the newest last-known location of
// any provider from the host's LocationManager, names its country and city with the Geocoder, and
// hands it to the listener (posted to the main looper) (an error code when there is none); without the
// once option it repeats every 2 s. a(a_2) = setLocationOption, a(b_2) = setLocationListener.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 option = new a_2();
    private b_2 listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void a(a_2 option) {
        this.option = option;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                AMapLocation location = locate();
                if (listener != null) {
                    listener.a(location);
                }
                if (!option.onceLocation) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            a();
                        }
                    }, 2000);
                }
            }
        });
    }

    private AMapLocation locate() {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only cached fixes are read and no provider is asked for a new one, unlike AMap's
            // SDK, which locates afresh.
            for (String provider : manager.getAllProviders()) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        }
        if (best == null) {
            return new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
        }
        AMapLocation location = new AMapLocation(best);
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                location.country = addresses.get(0).getCountryName();
                location.city = addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            // no geocoder answer: the fix is reported without names
        }
        return location;
    }
}
