/*
 * Shows the cart's products as card rows in which the user can change the quantity, remove an item
 * or open its details. onBindViewHolder fills each row and attaches click handlers that call
 * IncrementValue, DecrementValue or DeleteProduct for that row's position. Each quantity change is
 * written into the CartProducts object inside a transaction on the shared Realm, and a
 * CartsActivityAmountEvent is then posted so subscribers learn the cart changed. Removal is
 * confirmed in a dialog first, and both the Realm and the in-memory RealmList are updated before
 * the list is redrawn.
 */
package com.quavitec.alnassij.Cart;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.quavitec.alnassij.DataBase.CartProducts;
import com.quavitec.alnassij.DataBase.User;
import com.quavitec.alnassij.EventBusObjects.CartsActivityAmountEvent;
import com.quavitec.alnassij.ProductDetails.ProductDetailsActivity;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.Utilities.BaseActivity;
import com.quavitec.alnassij.Utilities.DatabaseHelper;

import io.realm.Realm;
import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;

public class CardsDataAdapter extends RecyclerView.Adapter<CardsDataAdapter.RecyclerViewHolders> {
    private RealmList<CartProducts> cartProducts;
    private Context context;
    /**
     * Shared with the caller; the quantity transactions and the currency lookup both run on this
     * instance.
     */
    Realm realm;
    /**
     * Base prefix for product images; the product code and ".jpg" are appended to it.
     */
    String ImagePath="";

    public CardsDataAdapter(Context context, RealmList<CartProducts> cartProducts,Realm realm,String ImagePath) {
        this.cartProducts = cartProducts;
        this.context = context;
        this.realm=realm;
        this.ImagePath=ImagePath;

    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item_cart, parent, false);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders holder, final int position) {
        // The image URL is built by concatenation: with ImagePath "img/" and code "A1" it becomes
        // "img/A1.jpg".
        Picasso.with(context).load(ImagePath +cartProducts.get(position).getCode() + ".jpg").into(holder.ProductImage);
        // The displayed quantity set here is what the increment and decrement handlers later
        // parse, so this text must stay a plain integer.
        holder.ValueToCart.setText(cartProducts.get(position).getQuantityRequired()+"");
        holder.IncrementValue.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         IncrementValue(holder, position);
                                                     }
                                                 }
        );
        holder.DecrementValue.setOnClickListener(new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View view) {
                                                         DecrementValue(holder, position);
                                                     }
                                                 }
        );
        holder.ProductName.setText(cartProducts.get(position).getName());
        // The price is turned into a string, formatted by BaseActivity, and followed by a space
        // and the user's currency code.
        holder.ProductPrice.setText(BaseActivity.getNumberFormatted(cartProducts.get(position).getPrice()+"")+" "+getCurrencyCode());
        holder.DeleteProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeleteProduct(position);
            }
        });
        CheckDiscount(holder,position);

    }

    private void CheckDiscount(RecyclerViewHolders holder, int position) {

    }

    /**
     * Reads the first User in the Realm on every call; if no user is stored, the default_currency
     * string resource is used instead.
     */
    private String getCurrencyCode() {
        User user=realm.where(User.class).findFirst();
        if(user==null)
            return context.getString(R.string.default_currency);
        else
            return user.getCurrencyCode();
    }


    /**
     * The current quantity is parsed from the row's TextView rather than from the model, then
     * increased by one and written to both the view and the CartProducts object.
     */
    private void IncrementValue(RecyclerViewHolders holder, int position) {
        int CurrentValue=Integer.parseInt(holder.ValueToCart.getText().toString());
        CurrentValue++;
        holder.ValueToCart.setText(CurrentValue+"");
        // Changing a Realm object's field requires an open write transaction, which is committed
        // before the event is posted.
        realm.beginTransaction();
        cartProducts.get(position).setQuantityRequired(CurrentValue);
        realm.commitTransaction();
        EventBus.getDefault().post(new CartsActivityAmountEvent());

    }

    /**
     * A quantity of 1 or 0 goes to the delete confirmation instead of being lowered, so the
     * quantity never drops below 1 through this path; for example, 3 becomes 2 and is saved, while
     * 1 asks to remove the item.
     */
    private void DecrementValue(RecyclerViewHolders holder, int position){
        int CurrentValue=Integer.parseInt(holder.ValueToCart.getText().toString());
        if(CurrentValue==1) {
            DeleteProduct(position);
        }else if(CurrentValue!=0) {
            --CurrentValue;
            holder.ValueToCart.setText(CurrentValue + "");
            realm.beginTransaction();
            cartProducts.get(position).setQuantityRequired(CurrentValue);
            realm.commitTransaction();
            EventBus.getDefault().post(new CartsActivityAmountEvent());

        }else {
            DeleteProduct(position);
        }
    }

    /**
     * Nothing changes until the user confirms; choosing no only closes the dialog.
     */
    private void DeleteProduct(final int position){
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.remove_from_cart))
                    .setMessage(context.getString(R.string.remove_from_cart_message))
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The item is handed to DatabaseHelper before it is removed from the
                            // list, since removing it first would shift the index and lose the
                            // reference.
                            DatabaseHelper.DeleteProductFromCart(cartProducts.get(position),realm);
                            cartProducts.remove(position);
                            // A full refresh redraws every row after the list shrinks by one.
                            notifyDataSetChanged();
                            dialog.dismiss();
                            EventBus.getDefault().post(new CartsActivityAmountEvent());
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();



    }

    @Override
    public int getItemCount() {
        return cartProducts.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        ImageView ProductImage,IncrementValue,DecrementValue,DeleteProduct,ProductDetails;
        TextView ValueToCart,ProductPrice,ProductName;


        public RecyclerViewHolders(View itemView) {
            super(itemView);
            // The item layout's root must be a CardView or this cast fails; corner overlap
            // prevention is turned off below Lollipop and on from Lollipop upward.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CardView cardView = (CardView) itemView;

                cardView.setPreventCornerOverlap(false);

            } else {
                CardView cardView = (CardView) itemView;
                cardView.setPreventCornerOverlap(true);
            }
            ProductImage=(ImageView)itemView.findViewById(R.id.product_image);
            ValueToCart=(TextView)itemView.findViewById(R.id.value_to_cart);
            IncrementValue=(ImageView)itemView.findViewById(R.id.increment_value);
            DecrementValue=(ImageView)itemView.findViewById(R.id.decrement_value);
            ProductPrice=(TextView)itemView.findViewById(R.id.prodcut_price);
            ProductName=(TextView)itemView.findViewById(R.id.product_name);
            DeleteProduct=(ImageView) itemView.findViewById(R.id.delete_product_from_cart);
            ProductDetails=(ImageView) itemView.findViewById(R.id.product_details);
            ProductDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details activity starts first and the product is then posted as a sticky
                    // event, which EventBus keeps so a subscriber that registers later still
                    // receives it.
                    Intent i=new Intent(context, ProductDetailsActivity.class);
                    context.startActivity(i);
                    // getAdapterPosition is read at click time, so the product matches the row's
                    // current place in the list.
                    EventBus.getDefault().postSticky(cartProducts.get(getAdapterPosition()));
                }
            });
        }
    }
}
