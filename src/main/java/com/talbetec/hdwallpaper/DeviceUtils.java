package com.talbetec.hdwallpaper;

import android.os.Build;

/**
 * Facts about the device the app runs on.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * True on Amazon's devices, where the app offers no wallpaper action.
     */
    public static boolean isAmazonDevice() {
        // Ignores case; a null manufacturer gives false.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
