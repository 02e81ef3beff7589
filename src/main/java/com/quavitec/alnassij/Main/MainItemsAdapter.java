/*
 * Feeds the home grid from a list of ApplicationConfiguration rows, where each row's ID from 0 to
 * 10 fixes both the label shown and the screen opened on tap. onBindViewHolder sets the label
 * through getItemName and loads the icon with Picasso from ImagePath plus the row's grid icon.
 * Each holder's click listener looks the row up again by adapter position. The UsedMachine flag
 * given at construction is forwarded to the group screens for IDs 0 to 4, and getLanguageId picks
 * which about page address opens.
 */
package com.quavitec.alnassij.Main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.quavitec.alnassij.Branches.BranchesActivity;
import com.quavitec.alnassij.ContactUs.ContactUsActivity;
import com.quavitec.alnassij.Groups.GroupsActivity;
import com.quavitec.alnassij.News.NewsActivity;
import com.quavitec.alnassij.Products.ProductsActivity;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.ApplicationConfiguration;
import com.quavitec.alnassij.UsedMachines.UsedMachinesMenuActivity;
import com.quavitec.alnassij.Utilities.SharedPreferenceHelper;
import com.quavitec.alnassij.WebPage.WebPageActivity;

import io.realm.RealmResults;

import java.util.Locale;

public class MainItemsAdapter extends RecyclerView.Adapter<MainItemsAdapter.RecyclerViewHolders> {

    private Context context;
    /**
     * Read directly for the count, labels, icons and clicks; the adapter keeps no copy of the
     * rows.
     */
    private RealmResults<ApplicationConfiguration> mMenuItems;
    /**
     * Prefixed to every icon path with no separator added, so it needs its own trailing slash.
     */
    String ImagePath = "";
    /**
     * Sent as the UsedMachine extra for IDs 0 to 4 only; ID 10 always sends true instead.
     */
    boolean UsedMachine;

    public MainItemsAdapter(Context context, RealmResults<ApplicationConfiguration> Menuitems, String ImagePath, boolean UsedMachine) {

        this.mMenuItems = Menuitems;
        this.context = context;
        this.ImagePath = ImagePath;
        this.UsedMachine = UsedMachine;
    }


    /**
     * Each holder attaches its click listener once, at creation. Because holders are recycled, the
     * row is resolved at click time through getAdapterPosition rather than captured here.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        ImageView ItemImage;
        TextView ItemName;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            ItemImage = (ImageView) itemView.findViewById(R.id.item_image);
            ItemName = (TextView) itemView.findViewById(R.id.item_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatch goes by the row's ID, not its position, so reordering rows in the
                    // data moves the targets with them. An ID outside 0 to 10 matches no case, and
                    // the tap does nothing.
                    switch (mMenuItems.get(getAdapterPosition()).getID()) {
                        case 0:
                            // IDs 0 to 4 all open GroupsActivity and differ only in the
                            // requesttype extra, which carries the localized category label.
                            Intent Products = new Intent(context, GroupsActivity.class);
                            Products.putExtra("requesttype", context.getString(R.string.products));
                            Products.putExtra("UsedMachine", UsedMachine);
                            context.startActivity(Products);
                            break;
                        case 1:
                            Intent SpareParts = new Intent(context, GroupsActivity.class);
                            SpareParts.putExtra("requesttype", context.getString(R.string.spare_parts));
                            SpareParts.putExtra("UsedMachine", UsedMachine);
                            context.startActivity(SpareParts);
                            break;
                        case 2:
                            Intent Embroodery = new Intent(context, GroupsActivity.class);
                            Embroodery.putExtra("requesttype", context.getString(R.string.embroidery_desgin));
                            Embroodery.putExtra("UsedMachine", UsedMachine);
                            context.startActivity(Embroodery);
                            break;

                        case 3:
                            Intent Programs = new Intent(context, GroupsActivity.class);
                            Programs.putExtra("requesttype", context.getString(R.string.programs));
                            Programs.putExtra("UsedMachine", UsedMachine);
                            context.startActivity(Programs);
                            break;
                        case 4:
                            Intent Raw = new Intent(context, GroupsActivity.class);
                            Raw.putExtra("requesttype", context.getString(R.string.material_raw));
                            Raw.putExtra("UsedMachine", UsedMachine);
                            context.startActivity(Raw);
                            break;
                        case 5:
                            Intent News = new Intent(context, NewsActivity.class);
                            context.startActivity(News);
                            break;

                        case 6:
                            Intent Branches = new Intent(context, BranchesActivity.class);
                            context.startActivity(Branches);
                            break;

                        case 7:
                            Intent ContactUs = new Intent(context, ContactUsActivity.class);
                            context.startActivity(ContactUs);
                            break;
                        case 8:
                            Intent About = new Intent(context, WebPageActivity.class);
                            About.putExtra("Title", context.getString(R.string.about_us));
                            // A language id of 1 picks the first address, and any other value
                            // picks the second.
                            if (getLanguageId() == 1)
                                About.putExtra("url", "http://www.company.example/");
                            else
                                About.putExtra("url", "http://company.example/en/");

                            context.startActivity(About);
                            break;

                        case 9:
                            Intent Machines = new Intent(context, UsedMachinesMenuActivity.class);
                            context.startActivity(Machines);

                            break;

                        // Opens ProductsActivity directly, skipping the group screens, with every
                        // group code set to "-1" and UsedMachine forced to true.
                        case 10:
                            Intent MyItems = new Intent(context, ProductsActivity.class);
                            MyItems.putExtra("productname", context.getString(R.string.my_items));
                            MyItems.putExtra("groupCode", "-1");
                            MyItems.putExtra("mainGroupCode", "-1");
                            MyItems.putExtra("subGroupCode", "-1");
                            MyItems.putExtra("assistantGroupCode", "-1");
                            MyItems.putExtra("detailGroupCode", "-1");
                            MyItems.putExtra("UsedMachine", true);
                            context.startActivity(MyItems);

                            break;
                    }
                }
            });

        }

    }

    @Override
    public MainItemsAdapter.RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item, parent, false);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(MainItemsAdapter.RecyclerViewHolders holder, int position) {

        holder.ItemName.setText(getItemName(position));
        // For example, an ImagePath of "base/" and a grid icon of "tools.png" load
        // "base/GridIcons/tools.png".
        Picasso.with(context)
                .load(ImagePath + "GridIcons/" + mMenuItems.get(position).getGridIcon())
                .into(holder.ItemImage);

    }

    @Override
    public int getItemCount() {
        return mMenuItems.size();
    }

    /**
     * Mirrors the click switch: the same ID picks the label, and an unknown ID yields an empty
     * string.
     */
    private String getItemName(int position) {
        String ItemName = "";
        switch (mMenuItems.get(position).getID()) {
            case 0:
                ItemName = context.getString(R.string.products);
                break;
            case 1:
                ItemName = context.getString(R.string.spare_parts);
                break;
            case 2:
                ItemName = context.getString(R.string.embroidery_desgin);
                break;

            case 3:
                ItemName = context.getString(R.string.programs);
                break;
            case 4:
                ItemName = context.getString(R.string.material_raw);
                break;
            case 5:
                ItemName = context.getString(R.string.news);
                break;

            case 6:
                ItemName = context.getString(R.string.branches);
                break;

            case 7:
                ItemName = context.getString(R.string.contact_us);
                break;
            case 8:
                ItemName = context.getString(R.string.about_us);
                break;

            case 9:
                ItemName = context.getString(R.string.used_machines);
                break;
            case 10:
                ItemName = context.getString(R.string.my_items);

                break;


        }

        return ItemName;
    }

    /**
     * Maps the stored language preference to an id: "ar" in any letter case gives 1, and
     * everything else gives 2. With no stored value, the device locale language is the default, so
     * a device set to French returns 2.
     */
    public int getLanguageId() {
        int LanguageId = 2;
        String LanguageCode = SharedPreferenceHelper.getSharedPreferenceString(context, SharedPreferenceHelper.LANGUAGE_KEY, Locale.getDefault().getLanguage());
        if (LanguageCode.equalsIgnoreCase("ar"))
            LanguageId = 1;
        else if (LanguageCode.equalsIgnoreCase("en"))
            LanguageId = 2;
        return LanguageId;
    }

}
