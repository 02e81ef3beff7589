/*
 * Reserves room for a divider after list rows and paints it. getItemOffsets widens each row's box
 * by mSize pixels on its trailing edge, and onDraw fills exactly that gap for each child on
 * screen. Both use hasDivider and isVertical, so the space left and the line drawn always agree.
 * Any layout manager that is not a LinearLayoutManager counts as vertical.
 */
package com.quavitec.alnassij.Utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line after each row of a list: below the row in a vertical list, beside it in
 * a horizontal one. ShowLastDivider decides whether the last row gets a line too.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    Paint mPaint;
    int mSize;
    boolean ShowLastDivider;

    public DividerDecoration(Context context, boolean showLastDivider) {
        // One density-independent pixel rounded to device pixels, and never below 1. For example,
        // density 0.75 rounds to 1, and density 2.625 rounds to 3.
        mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        mPaint = new Paint();
        mPaint.setColor(Color.LTGRAY);
        ShowLastDivider = showLastDivider;
    }

    private boolean isVertical(RecyclerView parent) {
        return !(parent.getLayoutManager() instanceof LinearLayoutManager)
                || ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        // A view that is being removed or is not yet bound reports NO_POSITION and gets no
        // divider. Without ShowLastDivider and with 5 items, positions 0 to 3 get a line and
        // position 4 does not.
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && (ShowLastDivider || position < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent, state))
            outRect.set(0, 0, 0, 0);
        else if (isVertical(parent))
            outRect.set(0, 0, 0, mSize);
        else
            outRect.set(0, 0, mSize, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVertical(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state))
                continue;
            if (vertical) {
                // Adding the translation makes the line follow a row while it animates. top is the
                // first pixel below the row, which is the same strip that getItemOffsets reserved.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                int left = child.getRight() + Math.round(child.getTranslationX());
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
