// Stand-in for the Mapbox Maps SDK's CameraUpdateFactory.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, double zoom) {
        return mapboxMap -> new CameraPosition(latLng, zoom);
    }
}
