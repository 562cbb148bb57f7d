/*
 * Paints solid-colored divider strips to the right of and below each visible RecyclerView child.
 * getItemOffsets reserves dividerSize pixels on the right and bottom of every item. onDraw then
 * fills that reserved space using the one Paint whose color the constructor sets.
 */
package com.dravotia.rtcmeeting.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GridColorItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    /**
     * Thickness in pixels. Both the reserved offset and the painted strips use it, so the lines
     * exactly fill the gaps.
     */
    private int dividerSize;

    public GridColorItemDecoration(int color,int dividerSize) {
        paint.setColor(color);
        this.dividerSize = dividerSize;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            //右线条
            final int rightLeft = child.getRight() + layoutParams.rightMargin;
            final int rightRight = rightLeft + dividerSize;
            final int rightTop = child.getTop() - layoutParams.topMargin;
            // The right strip runs dividerSize past the child's bottom so it also fills the corner
            // square where the two strips meet. For example, with bottom 100, margin 0 and size 2,
            // the right strip ends at 102, the same as the bottom strip spanning 100 to 102.
            final int rightBottom = child.getBottom() + layoutParams.bottomMargin+dividerSize;
            c.drawRect(rightLeft, rightTop, rightRight, rightBottom, paint);

            //下线条
            final int bottomLeft = child.getLeft() - layoutParams.leftMargin;
            final int bottomRight = child.getRight() + layoutParams.rightMargin;
            final int bottomTop = child.getBottom() + layoutParams.bottomMargin;
            final int bottomBottom = bottomTop + dividerSize;
            c.drawRect(bottomLeft, bottomTop, bottomRight, bottomBottom, paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the right and bottom sides get an offset, so items have no line drawn along their
        // left or top edges.
        outRect.right = dividerSize;
        outRect.bottom = dividerSize;
    }
}
