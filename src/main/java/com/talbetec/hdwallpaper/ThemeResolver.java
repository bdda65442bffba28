package com.talbetec.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells which theme a context runs with, as the manifest gives it.
 */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    /**
     * The activity's own theme when the manifest gives one, else the application's.
     */
    public static int resolve(Context context) {
        if (context instanceof Activity) {
            try {
                // getThemeResource falls back to the application's theme when the activity sets
                // none.
                return context.getPackageManager().getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // Reached for non-activity contexts and for an activity not found in the package; 0 means
        // no theme is named.
        return context.getApplicationInfo().theme;
    }
}
