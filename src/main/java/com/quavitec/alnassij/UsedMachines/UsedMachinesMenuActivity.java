/*
 * Shows a list of used-machine categories built from stored application configuration records.
 * Each record's ID picks a localized name, becomes the row's code, and the rows take colors that
 * cycle through a fixed palette. onCreate must load the configuration and fill the palette before
 * it builds the list, because DefineMainList reads both. Between onResume and onStop the activity
 * listens on the default EventBus for clicked-group events. It parses the row code back to an int
 * and, for codes 0 to 4, opens GroupsActivity with the matching name and a used-machine flag.
 */
package com.quavitec.alnassij.UsedMachines;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.quavitec.alnassij.DataBase.GroupsAllLevels;
import com.quavitec.alnassij.EventBusObjects.OnGroupClicked;
import com.quavitec.alnassij.Groups.GroupAdatper;
import com.quavitec.alnassij.Groups.GroupsActivity;
import com.quavitec.alnassij.Main.MainItemsAdapter;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.ApplicationConfiguration;
import com.quavitec.alnassij.Utilities.BaseActivity;
import com.quavitec.alnassij.Utilities.DatabaseHelper;
import com.quavitec.alnassij.Utilities.DividerDecoration;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UsedMachinesMenuActivity extends BaseActivity
{
    Toolbar toolbar;
    MainItemsAdapter mainItemsAdapter;
    RecyclerView mRecyclerMainList;
    DrawerLayout drawer;
    NavigationView navigationView;
    RealmList<GroupsAllLevels> Groups;
    private SliderLayout mDemoSlider;
    Menu MENU;
    boolean doubleBackToExitPressedOnce = false;
    TextView NewsText;
    CharSequence[] LanguagesList;
    /**
     * Position of the next palette entry to hand out. getNextColor wraps it back to 0 once it
     * reaches the palette size.
     */
    int ColorIndex = 0;
    GroupAdatper mGroupAdatper;
    List<String> Colors = new ArrayList<>();

    RealmResults<ApplicationConfiguration> applicationConfigurations;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usedmachine_layout);

        // Keep this order. DefineMainList reads applicationConfigurations and Colors, so moving it
        // earlier would dereference a null result or read from an empty palette, and getNextColor
        // would throw on get(0).
        getAppConfiguration();
        DefineColors();
        DefineMainToolbar();
        DefineMainList();
    }

    private void getAppConfiguration()
    {
        // realm is not declared in this class, so it is inherited from BaseActivity.
        applicationConfigurations = DatabaseHelper.getUsedMachinceApplicationConfiguration(realm);
    }

    public void DefineMainToolbar()
    {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.used_machines);

        // The navigation arrow simply finishes this activity and returns to whatever screen
        // launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    private void DefineMainList()
    {
        this.mRecyclerMainList = (RecyclerView) findViewById(R.id.main_recyclerlist);
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(this);
        this.mRecyclerMainList.setLayoutManager(layoutManager);
        this.mRecyclerMainList.addItemDecoration(new DividerDecoration(this, true));
        // Each configuration record gives exactly one row.
        this.mRecyclerMainList.setHasFixedSize(true);


        // A RealmList built with the no-argument constructor is unmanaged, so these
        // GroupsAllLevels objects exist only in memory and are never written to the database.
        Groups = new RealmList<>();

        for (int i = 0; i < applicationConfigurations.size(); i++)
        {
            GroupsAllLevels groupsAllLevels = new GroupsAllLevels();
            groupsAllLevels.setName(getItemName(applicationConfigurations.get(i).getID()));
            // The ID is stored as a string code. OnGroupClicked turns it back into a number with
            // Integer.parseInt, so it must stay numeric.
            groupsAllLevels.setCode(applicationConfigurations.get(i).getID() + "");
            // Colors follow row order. With the eight palette entries, the ninth row wraps back to
            // the first color, "#003e45".
            groupsAllLevels.setBackgroundColor(getNextColor());
            groupsAllLevels.setLevel(1);
            Groups.add(groupsAllLevels);
        }

        mGroupAdatper = new GroupAdatper(this, Groups);
        this.mRecyclerMainList.setAdapter(mGroupAdatper);
    }

    /**
     * Maps a configuration ID to its display string. An ID outside 0 to 10 matches no case and
     * gets an empty name.
     */
    private String getItemName(int id)
    {
        String name = "";
        switch (id)
        {
            case 0:
                name = getString(R.string.products);
                break;
            case 1:
                name = getString(R.string.spare_parts);
                break;
            case 2:
                name = getString(R.string.embroidery_desgin);
                break;
            case 3:
                name = getString(R.string.programs);
                break;
            case 4:
                name = getString(R.string.material_raw);
                break;
            case 5:
                name = getString(R.string.news);
                break;
            case 6:
                name = getString(R.string.branches);
                break;
            case 7:
                name = getString(R.string.contact_us);
                break;
            case 8:
                name = getString(R.string.about_us);
                break;
            case 9:
                name = getString(R.string.used_machines);
                break;
            case 10:
                name = getString(R.string.my_items);
                break;
        }
        return name;
    }

    /**
     * The wrap check runs before the read, so the index stays in 0..size-1. With 8 colors,
     * successive calls use indices 0 through 7, then 0 again.
     */
    private String getNextColor()
    {
        if (ColorIndex == this.Colors.size())
            ColorIndex = 0;
        String Color = this.Colors.get(ColorIndex);
        ColorIndex++;
        return Color;
    }

    /**
     * Palette order sets the row colors: the first row gets the first entry, and so on in turn.
     */
    private void DefineColors()
    {
        this.Colors.add("#003e45"); //Green
        this.Colors.add("#00c5e7"); //Blue
        this.Colors.add("#a2003d"); //Red
        this.Colors.add("#45003b"); //Purple
        this.Colors.add("#6a00a2"); //Violet
        this.Colors.add("#f9c600"); //Yellow
        this.Colors.add("#a1a439");
        this.Colors.add("#f3340d");
    }

    @Override
    protected void onResume()
    {
        // The cart quantity in the menu is refreshed only when both the menu reference and the
        // realm are available.
        if (this.MENU != null && realm != null)
        {
            SetMenuCartQuantity(DatabaseHelper.getCartQuantity(realm), this.MENU, realm, false);
        }

        // This registration is paired with the unregister call in onStop. A pause without a stop
        // leaves it registered, and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        super.onResume();
    }

    /**
     * With no thread mode given, EventBus runs this on the thread that posted the event. Codes 5
     * to 10 fall through and do nothing here. A code that is not numeric would throw
     * NumberFormatException.
     */
    @Subscribe
    public void OnGroupClicked(OnGroupClicked ongroupsclicked)
    {
        GroupsAllLevels mgroupsAllLevels = ongroupsclicked.getGroupItem();

        switch (Integer.parseInt(mgroupsAllLevels.getCode()))
        {
            case 0:
                Intent k = new Intent(this, GroupsActivity.class);
                // The extra carries the same localized string that getItemName showed for this
                // code, and the boolean marks the request as coming from the used-machines
                // section.
                k.putExtra("requesttype", getString(R.string.products));
                k.putExtra("UsedMachine", true);
                startActivity(k);
                break;
            case 1:
                Intent l = new Intent(this, GroupsActivity.class);
                l.putExtra("requesttype", getString(R.string.spare_parts));
                l.putExtra("UsedMachine", true);
                startActivity(l);
                break;
            case 2:
                Intent m = new Intent(this, GroupsActivity.class);
                m.putExtra("requesttype", getString(R.string.embroidery_desgin));
                m.putExtra("UsedMachine", true);
                startActivity(m);
                break;
            case 3:
                Intent n = new Intent(this, GroupsActivity.class);
                n.putExtra("requesttype", getString(R.string.programs));
                n.putExtra("UsedMachine", true);
                startActivity(n);
                break;
            case 4:
                Intent o = new Intent(this, GroupsActivity.class);
                o.putExtra("requesttype", getString(R.string.material_raw));
                o.putExtra("UsedMachine", true);
                startActivity(o);
                break;
        }
    }


    @Override
    protected void onStop()
    {
        // This undoes the registration made in onResume, so no group-click event reaches the
        // activity while it is not visible.
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
