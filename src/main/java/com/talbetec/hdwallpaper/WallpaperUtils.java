package com.talbetec.hdwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

/**
 * What the platform offers for setting a wallpaper.
 */
public final class WallpaperUtils {
    private WallpaperUtils() {
    }

    /**
     * True when shared storage is mounted, so a photo can be written out to a file.
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True from Android 2.1 (API 7) on, whose wallpaper picker answers ACTION_SET_WALLPAPER.
     */
    public static boolean hasChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
    }

    public static void openChooser(Activity activity) {
        // Wrapped in a chooser so the user is asked which app sets the wallpaper, even when one is
        // the default.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
    }
}
