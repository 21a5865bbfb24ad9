// Stand-in for the maker's utility library over the device's location service, which this machine doesn't have:
// there is never a last location.
package com.cmstopcloud.librarys.utils;

import com.tencent.map.geolocation.TencentLocation;

public class LocationUtils {

    private static final LocationUtils INSTANCE = new LocationUtils();

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    public TencentLocation getLocation() {
        return null;
    }
}
