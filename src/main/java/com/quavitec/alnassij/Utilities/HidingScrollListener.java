package com.quavitec.alnassij.Utilities;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onHide once the list has scrolled down more than HIDE_THRESHOLD pixels while shown, and
 * onShow once it has scrolled up more than that while hidden.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    static final int HIDE_THRESHOLD = 20;
    int ScrolledDistance = 0;
    boolean ControlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (ScrolledDistance > HIDE_THRESHOLD && ControlsVisible) {
            onHide();
            ControlsVisible = false;
            ScrolledDistance = 0;
        } else if (ScrolledDistance < -HIDE_THRESHOLD && !ControlsVisible) {
            onShow();
            ControlsVisible = true;
            ScrolledDistance = 0;
        }
        // Only movement towards the other state is counted.
        if ((ControlsVisible && dy > 0) || (!ControlsVisible && dy < 0))
            ScrolledDistance += dy;
    }

    public abstract void onHide();

    public abstract void onShow();
}
