/*
 * Gives callers a one-off position. The constructor picks a provider, copies any cached fix into
 * Latitude and Longitude, and asks for a single fresh fix. onLocationChanged is the only writer of
 * the coordinates, so the getters return whichever fix came last. When neither GPS nor network is
 * enabled, no update is requested and canGetLocation stays false; showSettingsAlert lets the
 * caller react to that.
 */
package com.quavitec.alnassij.Utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.quavitec.alnassij.R;

/**
 * Reads the device position from the LocationManager: the last known location of the GPS or
 * network provider at once, then one fresh fix when it arrives. Latitude and longitude stay 0
 * until there is a fix. The caller must hold the location permission.
 */
public class GpsTracker implements LocationListener {
    Context mContext;
    boolean CanGetLocation = false;
    double Latitude;
    double Longitude;

    public GpsTracker(Context context) {
        mContext = context;
        getLocation();
    }

    @SuppressLint("MissingPermission")
    private void getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        String provider = null;
        // GPS wins whenever it is enabled, even if network is enabled too. provider stays null
        // only when both are off.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            provider = LocationManager.GPS_PROVIDER;
        else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            provider = LocationManager.NETWORK_PROVIDER;
        if (provider != null) {
            CanGetLocation = true;
            // The cached fix fills the fields at once, so a caller reading them right after
            // construction gets a value whenever the provider had one. The single update
            // overwrites it later.
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null)
                onLocationChanged(location);
            // The main looper makes the fix arrive on the main thread, so the constructor can run
            // on a thread without a looper.
            locationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
        }
    }

    public boolean canGetLocation() {
        return CanGetLocation;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    /**
     * Asks to turn location on; the positive button opens the location settings.
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.gps_settings)
                .setMessage(R.string.gps_not_enabled)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings screen is started from mContext, the same context the
                        // dialog was built with.
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        Latitude = location.getLatitude();
        Longitude = location.getLongitude();
    }

    /**
     * These callbacks are left empty. A provider switched off after construction does not change
     * CanGetLocation or the stored coordinates.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
