/*
 * Binds product pictures into the horizontal picture list, loading each one with Picasso from the
 * ImagePath prefix plus a file name. It prefers an item's image value and falls back to its
 * product image. When both are empty, the item's view is cleared instead.
 */
package com.quavitec.alnassij.ProductDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.Utilities.RecyclerAdapter;
import com.quavitec.alnassij.Utilities.RecyclerViewHolders;

import java.util.List;

public class ProductImagesAdatper extends RecyclerAdapter {

    List<MultipleObjectHeader> multipleObjectHeaders;
    Context context;
    String ImagePath;

    public ProductImagesAdatper(Context context, int LayoutResource, List<MultipleObjectHeader> multipleObjectHeaderList, String ImagePath) {
        // The item count is fixed at construction from the list's size at that moment.
        super(context, LayoutResource, multipleObjectHeaderList.size(), PRODUCT_IMAGE_RECY_TYPE);
        this.multipleObjectHeaders = multipleObjectHeaderList;
        this.context = context;
        this.ImagePath = ImagePath;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerViewHolders.ProductImagesViewHolders productImagesViewHolders = (RecyclerViewHolders.ProductImagesViewHolders) holder;
        // For example, with ImagePath "p/" and an image value of "a.jpg", Picasso loads "p/a.jpg".
        // A guest's empty path leaves only the file name.
        if (multipleObjectHeaders.get(position).getImageValue().equalsIgnoreCase("")) {
            if (!multipleObjectHeaders.get(position).getProductImage().equalsIgnoreCase("")) {
                Picasso.with(context).load(ImagePath + multipleObjectHeaders.get(position).getProductImage()).into(productImagesViewHolders.imageview);
            } else {
                // Clears any picture left, or still loading, on a recycled holder when the item has
                // no image.
                Picasso.with(context).cancelRequest(productImagesViewHolders.imageview);
                productImagesViewHolders.imageview.setImageBitmap(null);
                productImagesViewHolders.imageview.setImageResource(0);
                productImagesViewHolders.imageview.setImageDrawable(null);
            }

        } else {
            Picasso.with(context).load(ImagePath + multipleObjectHeaders.get(position).getImageValue()).into(productImagesViewHolders.imageview);

        }


    }

}
