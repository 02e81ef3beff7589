/*
 * Binds MultipleObjectHeader items to product_item rows, showing each name and loading its picture
 * with Picasso from ImagePath plus the item's image file name. It reads the same list object the
 * caller passes in, so edits made by ProductsActivity show after notifyDataSetChanged. A row click
 * starts a details screen for a result and posts the clicked item as a sticky EventBus event for
 * that screen to read. The context must be an AppCompatActivity for that click to work.
 */
package com.quavitec.alnassij.Products;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.quavitec.alnassij.ProductDetails.ProductDetailsActivity;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;
import com.quavitec.alnassij.UsedMachines.UsedMachineDetailsActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.RecyclerViewHolders> {

    private List<MultipleObjectHeader> productItems;
    private Context context;
    String ImagePath = "";
    Boolean UsedMachine;

    /**
     * The list reference is stored as given, not copied, so the caller keeps ownership and
     * controls its contents.
     */
    public ProductsAdapter(Context context, List<MultipleObjectHeader> productItems, String ImagePath, Boolean UsedMachine) {
        this.productItems = productItems;
        this.context = context;
        this.ImagePath = ImagePath;
        this.UsedMachine = UsedMachine;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        holder.ProductName.setText(productItems.get(position).getName());
        // An empty image name means no picture; otherwise the URL is a plain concatenation, e.g.
        // ImagePath "images/" and "p1.jpg" give "images/p1.jpg".
        if (!productItems.get(position).getProductImage().equalsIgnoreCase("")) {
            Picasso.with(context)
                    .load(ImagePath + productItems.get(position).getProductImage())
                    .into(holder.ProductImage);
        } else {
            // Holders are recycled, so the previous item's picture and any load still pending for
            // it are cleared here. Otherwise another product's image would stay on this row.
            Picasso.with(context).cancelRequest(holder.ProductImage);
            holder.ProductImage.setImageBitmap(null);
            holder.ProductImage.setImageResource(0);
            holder.ProductImage.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return this.productItems.size();
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        TextView ProductName;
        ImageView ProductImage;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No position while the list is changing or the row is being removed.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    // Request code 90 makes ProductsActivity refetch on RESULT_OK, while 140 makes
                    // it finish with RESULT_OK.
                    if (UsedMachine) {
                        Intent i = new Intent(context, UsedMachineDetailsActivity.class);
                        ((AppCompatActivity) context).startActivityForResult(i, 90);
                        // Posted as sticky because the details activity starts after this call; a
                        // sticky event is kept and delivered when that activity registers for it.
                        EventBus.getDefault().postSticky(productItems.get(getAdapterPosition()));
                    } else {
                        Intent i = new Intent(context, ProductDetailsActivity.class);
                        ((AppCompatActivity) context).startActivityForResult(i, 140);
                        EventBus.getDefault().postSticky(productItems.get(getAdapterPosition()));
                    }
                }
            });

            // Views are looked up once per holder and reused on every bind.
            ProductName = (TextView) itemView.findViewById(R.id.product_name);
            ProductImage = (ImageView) itemView.findViewById(R.id.product_image);
        }
    }
}
