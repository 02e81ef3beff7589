// Stands in for com.google.android.gms.maps.GoogleMap (Google Maps Android API), which draws map
// tiles: this one writes its markers and its camera as text into the fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    private final TextView view;
    private final StringBuilder markers = new StringBuilder();
    private String camera = "";

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void addMarker(MarkerOptions options) {
        markers.append("Marker: ").append(options.getTitle()).append(" at ")
                .append(options.getPosition()).append('\n');
        show();
    }

    public void moveCamera(CameraUpdate update) {
        camera = "Camera: " + update.target + " zoom " + update.zoom;
        show();
    }

    private void show() {
        view.setText(markers + camera);
    }
}
