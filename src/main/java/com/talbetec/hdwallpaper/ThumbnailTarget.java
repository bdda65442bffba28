package com.talbetec.hdwallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Receives a loaded image for the view it was bound to. The view's tag holds the asset path of
 * its latest binding, so an image that arrives after the view was bound to another photo is
 * dropped.
 */
public final class ThumbnailTarget {
    private final ImageView view;
    private final String assetPath;

    public ThumbnailTarget(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    public void onLoaded(BitmapDrawable drawable) {
        // A null or different tag fails equals, which drops the image.
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clearing the tag marks the view as served, so a later delivery for the same path is
            // dropped too.
            view.setTag(null);
        }
    }
}
