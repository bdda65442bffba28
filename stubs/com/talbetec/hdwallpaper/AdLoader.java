// Stand-in for the ad service, which is not rebuilt here: it serves no ad and hides the ad area.
package com.talbetec.hdwallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {
    private AdLoader() {
    }

    public static void load(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
