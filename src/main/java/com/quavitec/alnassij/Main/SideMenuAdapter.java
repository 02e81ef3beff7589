/*
 * Feeds the navigation drawer list from ApplicationConfiguration rows, with each row's ID from 0
 * to 10 choosing its label and the screen a tap opens. Binding sets the label from getItemName and
 * loads the icon with Picasso from ImagePath plus the row's menu icon. A tap first closes the
 * drawer passed in at construction, then starts the chosen activity. The group screens for IDs 0
 * to 4 always get UsedMachine false, while ID 10 gets true.
 */
package com.quavitec.alnassij.Main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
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

public class SideMenuAdapter extends RecyclerView.Adapter<SideMenuAdapter.RecyclerViewHolders> {

    private Context context;
    /**
     * Read directly for the count, labels, icons and clicks; the adapter keeps no copy of the
     * rows.
     */
    private RealmResults<ApplicationConfiguration> mSideItems;
    /**
     * Joined to the icon name with no separator added, so it needs its own trailing slash.
     */
    String ImagePath = "";
    /**
     * Closed on every tap, before any activity starts.
     */
    DrawerLayout drawerLayout;

    public SideMenuAdapter(Context context, RealmResults<ApplicationConfiguration> SideItems, String ImagePath, DrawerLayout drawerLayout) {

        this.mSideItems = SideItems;
        this.context = context;
        this.ImagePath = ImagePath;
        this.drawerLayout = drawerLayout;
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        ImageView SideImage;
        TextView SideName;

        /**
         * The listener is attached once per holder. Because holders are recycled, the row is
         * looked up at click time through getAdapterPosition.
         */
        public RecyclerViewHolders(View itemView) {
            super(itemView);
            SideImage = (ImageView) itemView.findViewById(R.id.side_image);
            SideName = (TextView) itemView.findViewById(R.id.side_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Runs before the switch, so the drawer closes even for an unknown ID that
                    // starts nothing.
                    drawerLayout.closeDrawers();

                    // Dispatch goes by the row's ID, not its position. An ID outside 0 to 10
                    // matches no case and only the drawer closes.
                    switch (mSideItems.get(getAdapterPosition()).getID()) {
                        case 0:
                            // IDs 0 to 4 all open GroupsActivity and differ only in the
                            // requesttype extra. Unlike the home grid, UsedMachine is fixed to
                            // false here.
                            Intent Products = new Intent(context, GroupsActivity.class);
                            Products.putExtra("requesttype", context.getString(R.string.products));
                            Products.putExtra("UsedMachine", false);
                            context.startActivity(Products);
                            break;
                        case 1:
                            Intent SpareParts = new Intent(context, GroupsActivity.class);
                            SpareParts.putExtra("requesttype", context.getString(R.string.spare_parts));
                            SpareParts.putExtra("UsedMachine", false);
                            context.startActivity(SpareParts);
                            break;
                        case 2:
                            Intent Embroodery = new Intent(context, GroupsActivity.class);
                            Embroodery.putExtra("requesttype", context.getString(R.string.embroidery_desgin));
                            Embroodery.putExtra("UsedMachine", false);
                            context.startActivity(Embroodery);
                            break;

                        // The extras are put in a different order than in the other group entries,
                        // which changes nothing because they are looked up by key.
                        case 3:
                            Intent Programs = new Intent(context, GroupsActivity.class);
                            Programs.putExtra("UsedMachine", false);
                            Programs.putExtra("requesttype", context.getString(R.string.programs));
                            context.startActivity(Programs);
                            break;
                        case 4:
                            Intent Raw = new Intent(context, GroupsActivity.class);
                            Raw.putExtra("requesttype", context.getString(R.string.material_raw));
                            Raw.putExtra("UsedMachine", false);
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
                        // group code set to "-1" and UsedMachine true.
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
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_item, parent, false);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {

        holder.SideName.setText(getItemName(position));
        // Uses the row's menu icon under "SideIcons/", not the grid icon. For example, an
        // ImagePath of "base/" and an icon of "news.png" load "base/SideIcons/news.png".
        Picasso.with(context)
                .load(ImagePath + "SideIcons/" + mSideItems.get(position).getMenuIcon())
                .into(holder.SideImage);


    }

    /**
     * Mirrors the click switch: the same ID picks the label, and an unknown ID yields an empty
     * string.
     */
    private String getItemName(int position) {
        String ItemName = "";
        switch (mSideItems.get(position).getID()) {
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

    @Override
    public int getItemCount() {
        return mSideItems.size();
    }


    /**
     * Maps the stored language preference to an id: "ar" in any letter case gives 1, and anything
     * else gives 2. With no stored value, the device locale language is the default, so a device
     * set to German returns 2.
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
