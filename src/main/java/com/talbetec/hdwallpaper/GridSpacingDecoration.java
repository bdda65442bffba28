package com.talbetec.hdwallpaper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps a space of the given dp between neighbouring grid items: half of it on each side of
 * every item.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float dp) {
        // Half the spacing in pixels: 4dp at density 3 gives 12 pixels, so 6 on each side.
        this.halfSpacing = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbours' halves add up to the full spacing; the outer edges get only half.
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
