/*
 * Shows one branch on a Google map, with its name in the toolbar and a bottom sheet of contact
 * details. Toolbar actions toggle that sheet or pass the coordinates to a navigation app. The
 * coordinates and name arrive as string extras. The branch's full record arrives separately as a
 * sticky EventBus event, which is delivered when onCreate registers. The map is filled in
 * asynchronously through onMapReady. On a configuration change onDestroy posts the record again,
 * so the recreated screen receives it.
 */
package com.quavitec.alnassij.Branches;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quavitec.alnassij.EventBusObjects.BranchDataEvent;
import com.quavitec.alnassij.R;
import com.quavitec.alnassij.ServerConnection.MultipleObjectHeader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BranchMapsActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * Created in DefineViews; the info menu item reads and flips its state.
     */
    BottomSheetBehavior bottomSheetBehavior;

    /**
     * These hold whatever getStringExtra returned, so a missing extra leaves null here rather than
     * "". Every use checks for both.
     */
    String Latitude = "";
    String Longtiude = "";
    String BranchName = "";

    TextView MobileValue;
    CardView MobileLayout;
    TextView TelephoneValue;
    CardView TelephoneLayout;
    TextView FaxValue;
    CardView FaxLayout;
    /**
     * Kept only so onDestroy can post the record again when the screen is recreated.
     */
    BranchDataEvent BranchData;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_maps);
        Latitude = getIntent().getStringExtra("lat");
        Longtiude = getIntent().getStringExtra("long");
        BranchName = getIntent().getStringExtra("marker_title");
        DefineToolbar(BranchName);
        DefineViews();
        // The map is not ready when this returns; the marker is added later in onMapReady.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Registering delivers any pending sticky BranchDataEvent straight away, so this must come
        // after DefineViews has found the text views that getBranchData writes to.
        EventBus.getDefault().register(this);
    }

    public void DefineToolbar(String Title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Title);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbar.inflateMenu(R.menu.branch_map_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_info:
                        // Works as a toggle: an expanded sheet collapses, and a sheet in any other
                        // state expands.
                        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        } else {
                            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                        break;
                    case R.id.action_navigate:
                        // Navigation is offered only when both coordinates are present. Otherwise
                        // the tap does nothing.
                        if (Latitude != null && !Latitude.equalsIgnoreCase("") && Longtiude != null && !Longtiude.equalsIgnoreCase("")) {
                            try {
                                // Builds a link such as "google.navigation:q=24.7,46.6" from the
                                // two strings as given. If no app handles it, the exception is
                                // swallowed and the screen stays as it is.
                                Intent intent = new Intent(
                                        android.content.Intent.ACTION_VIEW,
                                        Uri.parse("google.navigation:q=" + Latitude + "," + Longtiude));
                                startActivity(intent);
                            } catch (Exception ex) {

                            }
                        }
                        break;
                }
                return false;
            }
        });

    }

    private void DefineViews() {
        LinearLayout bottomSheetViewgroup = findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetViewgroup);
        // The contact details are shown open from the start.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        MobileValue = (TextView) findViewById(R.id.mobile_values);
        MobileLayout = (CardView) findViewById(R.id.mobile_layout);
        TelephoneValue = (TextView) findViewById(R.id.telephone_values);
        TelephoneLayout = (CardView) findViewById(R.id.telephone_layout);
        FaxValue = (TextView) findViewById(R.id.fax_values);
        FaxLayout = (CardView) findViewById(R.id.fax_layout);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Add a marker at the branch location and move the camera
        if (Latitude != null && !Latitude.equalsIgnoreCase("") && Longtiude != null && !Longtiude.equalsIgnoreCase("")) {
            // A coordinate that does not parse as a double throws here, so the map is left with no
            // marker and its default camera.
            try {
                LatLng branchloc = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longtiude));
                mMap.addMarker(new MarkerOptions().position(branchloc).title(BranchName));
                // Zoom level 14 centres the map closely on the single branch.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(branchloc, 14));
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Sticky, so a record posted before registration is still delivered. MAIN delivery lets it
     * touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getBranchData(BranchDataEvent branchDataEvent) {

        BranchData = branchDataEvent;
        final MultipleObjectHeader multipleObjectHeader = branchDataEvent.getMultipleObjectHeader();
        // The telephone value fills the "mobile" row. Without it, the row shows the no-telephone
        // string and gets no click action.
        if (multipleObjectHeader.getTelephone() != null && !multipleObjectHeader.getTelephone().equalsIgnoreCase("")) {
            MobileValue.setText(multipleObjectHeader.getTelephone());
            MobileValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + multipleObjectHeader.getTelephone()));
                        startActivity(intent);
                    } catch (Exception ex) {

                    }

                }
            });
        } else {
            MobileValue.setText(getString(R.string.no_telephone));
        }




        // Clears every sticky event on the bus, not just this one, so nothing is delivered again
        // to a later registration.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so the sticky post below is not delivered back to this instance.
        EventBus.getDefault().unregister(this);
        // Recreated, e.g. on rotation: the shown branch's data is posted again for the new screen.
        if (isChangingConfigurations() && BranchData != null)
            EventBus.getDefault().postSticky(BranchData);
        super.onDestroy();
    }
}
