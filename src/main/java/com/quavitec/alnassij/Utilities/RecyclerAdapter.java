/*
 * Base adapter whose rows all use one layout and one holder class, both fixed at construction,
 * while subclasses bind the data in onBindViewHolder. The row count is stored rather than read
 * from a data set, so after updateItemCount a notify call is needed for the list to redraw.
 */
package com.quavitec.alnassij.Utilities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int IMAGE_RECY_TYPE = 1;
    public static final int PRODUCT_IMAGE_RECY_TYPE = 2;
    int LayoutResource;
    int ItemsCount;
    int RecyclerType;
    private Context context;

    public RecyclerAdapter(Context context, int LayoutResource, int ItemsCount, int RecyclerType) {
        this.context = context;
        this.LayoutResource = LayoutResource;
        this.ItemsCount = ItemsCount;
        this.RecyclerType = RecyclerType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder Viewholder = null;
        View layoutView = null;
        // The holder is chosen from RecyclerType, not from viewType, so every row gets the same
        // kind. Any type other than the two constants leaves the holder null.
        switch (RecyclerType) {
            case IMAGE_RECY_TYPE:
                // attachToRoot is false because RecyclerView attaches each row itself.
                layoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutResource, parent, false);
                Viewholder = new RecyclerViewHolders.ImageViewHolders(layoutView);
                break;
            case PRODUCT_IMAGE_RECY_TYPE:
                layoutView = LayoutInflater.from(parent.getContext()).inflate(LayoutResource, parent, false);
                Viewholder = new RecyclerViewHolders.ProductImagesViewHolders(layoutView);

                break;
        }


        return Viewholder;
    }

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder Holder, int position);

    @Override
    public int getItemCount() {
        return ItemsCount;
    }

    /**
     * Only changes the stored count and does not notify the RecyclerView.
     */
    public void updateItemCount(int ItemsCount) {
        this.ItemsCount = ItemsCount;
    }
}
