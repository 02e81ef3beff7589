/*
 * Builds the home screen from one Realm query of configuration rows, which the two-column grid and
 * the drawer list share. It then fills the options menu with the language action and a cart badge
 * counted from Realm. Choosing a language stores its code, applies it to the resources and
 * recreates the activity, so every view is inflated again in that locale. onResume invalidates the
 * menu, so the badge is counted again each time the screen returns.
 */
package com.quavitec.alnassij.Main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.quavitec.alnassij.Application.App;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.ApplicationConfiguration;
import com.quavitec.alnassij.Utilities.BaseActivity;
import com.quavitec.alnassij.Utilities.DatabaseHelper;
import com.quavitec.alnassij.Utilities.DividerDecoration;
import com.quavitec.alnassij.Utilities.SharedPreferenceHelper;

import io.realm.RealmResults;

/**
 * Home screen: a grid and a drawer list over the same configuration rows, both opening the
 * sections by row ID, and a menu with the language choice (item 0) and the cart (item 1).
 */
public class MainActivityNew extends BaseActivity {

    DrawerLayout drawer;
    RecyclerView mRecyclerMainList, mRecyclerSideList;
    MainItemsAdapter mainItemsAdapter;
    SideMenuAdapter sideMenuAdapter;
    /**
     * Loaded once in onCreate and handed to both adapters, so the grid and the drawer show the
     * same rows.
     */
    RealmResults<ApplicationConfiguration> applicationConfigurations;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        // Must run before DefineDrawer and DefineMainList, which pass this result to their
        // adapters.
        applicationConfigurations = DatabaseHelper.getApplicationConfiguration(realm);
        // Runs before DefineDrawer, because the drawer toggle is built on the toolbar.
        DefineToolbar();
        DefineDrawer();
        DefineMainList();
    }

    private void DefineDrawer() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.open_drawer, R.string.close_drawer);
        drawer.addDrawerListener(toggle);
        // Matches the toggle's icon to the drawer's current open or closed state.
        toggle.syncState();

        mRecyclerSideList = (RecyclerView) findViewById(R.id.side_recyclerlist);
        mRecyclerSideList.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerSideList.addItemDecoration(new DividerDecoration(this, true));
        mRecyclerSideList.setHasFixedSize(true);
        sideMenuAdapter = new SideMenuAdapter(this, applicationConfigurations, mUser.getImagePath(), drawer);
        mRecyclerSideList.setAdapter(sideMenuAdapter);
    }

    private void DefineMainList() {
        mRecyclerMainList = (RecyclerView) findViewById(R.id.main_recyclerlist);
        // Two columns, so the rows fill the grid in pairs.
        mRecyclerMainList.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerMainList.setHasFixedSize(true);
        mainItemsAdapter = new MainItemsAdapter(this, applicationConfigurations, mUser.getImagePath(), false);
        mRecyclerMainList.setAdapter(mainItemsAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.action_language).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                ShowLanguagesDialog();
                return true;
            }
        });
        // Reads the quantity from Realm each time the menu is built, which is why invalidating the
        // menu refreshes the badge.
        SetMenuCartQuantity(DatabaseHelper.getCartQuantity(realm), menu, realm, false);
        return true;
    }

    /**
     * Saves the chosen language, applies it and rebuilds the screen in it. Requests read it
     * through getLanguageId.
     */
    private void ShowLanguagesDialog() {
        // Index 0 is Arabic and index 1 is English; onClick turns the tapped index into a language
        // code by this order.
        final CharSequence[] LanguagesList = {getString(R.string.arabic), getString(R.string.english)};
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.change_language))
                .setItems(LanguagesList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only index 0 stores "ar"; any other index stores "en".
                        if (which == 0)
                            SharedPreferenceHelper.setSharedPreferenceString(MainActivityNew.this, SharedPreferenceHelper.LANGUAGE_KEY, "ar");
                        else
                            SharedPreferenceHelper.setSharedPreferenceString(MainActivityNew.this, SharedPreferenceHelper.LANGUAGE_KEY, "en");
                        // Applied before recreate, so the rebuilt activity loads its strings in
                        // the new locale.
                        App.SetLanguage(MainActivityNew.this);
                        recreate();
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        // Rebuilds the menu so the cart badge shows the quantity after a visit to the cart or a
        // product.
        invalidateOptionsMenu();
        super.onResume();
    }
}
