package com.yw01.lovefree.ui.customeview.swipe_layout;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView adapter whose rows may hold a SwipeLayout. getSwipeLayoutResourceId names the view
 * id of that layout in the row at a position (0 for none).
 */
public abstract class SwipeLayoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Attributes.Mode mode = Attributes.Mode.Single;

    public abstract int getSwipeLayoutResourceId(int position);

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
    }

    public Attributes.Mode getMode() {
        return mode;
    }
}
