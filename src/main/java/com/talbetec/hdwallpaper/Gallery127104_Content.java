/*
 * Shows one gallery photo full size. onCreate reads the photo index from the intent, builds the
 * asset path from the photo-file array, and asks the shared ImageLoader for it: a cached image is
 * set at once, otherwise the view's tag holds the path until ThumbnailTarget delivers the image.
 * The other overrides answer AndromoActivity's hooks, which turn on the toolbar and the Up button.
 */
package com.talbetec.hdwallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one photo of the gallery full size: the one at "index_position" of the photo files.
 */
public class Gallery127104_Content extends AndromoActivity {

    @Override
    public void onCreate(Bundle bundle) {
        // Must run first: it calls setContentView() below, so findViewById only works after it.
        super.onCreate(bundle);
        setToolbarTitle(R.string.Gallery127104_activity_title);
        // A missing extra falls back to index 0; an index past the array's end throws.
        int position = getIntent().getIntExtra("index_position", 0);
        String assetPath = "Gallery127104/gallery_740589_578290_127104/" + getResources().getStringArray(R.array.Gallery127104_photo_files)[position];
        ImageView photo = findViewById(R.id.photo);
        // The tag is set before load because the target only sets the image while the tag still
        // equals this path.
        photo.setTag(assetPath);
        BitmapDrawable bitmapDrawable = ImageLoader.getInstance(this).load(assetPath, new ThumbnailTarget(photo, assetPath));
        if (bitmapDrawable != null) {
            photo.setImageDrawable(bitmapDrawable);
            photo.setTag(null);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery127104_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }
}
