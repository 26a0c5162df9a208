/*
 * Gives every item of a RecyclerView the same fixed spacing: the four insets passed to the
 * constructor are stored once and copied into each item's offset rectangle whenever the layout
 * asks for it.
 */
package com.jaldalia.chongdianbao.loader;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecordItemDecoration extends RecyclerView.ItemDecoration {
    private int outRect_left = 0;
    private int outRect_top = 0;
    private int outRect_right = 0;
    private int outRect_bottom = 0;

    /**
     * Arguments go left, top, right, bottom, the same order that Rect.set takes below.
     */
    public RecordItemDecoration(int left, int top, int right, int bottom) {
        this.outRect_left = left;
        this.outRect_right = right;
        this.outRect_top = top;
        this.outRect_bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(outRect_left, outRect_top, outRect_right, outRect_bottom);
    }
}
