// Stand-in for the Mapbox Maps SDK's MapboxMap: keeps style, camera, markers and listeners, and calls back.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {
    private final MapView mapView;
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnMapClickListener> mapClickListeners = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private Style style;
    LatLng target = new LatLng(0, 0);
    double zoom;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** Loading is asynchronous in the real map, so the callback is posted. */
    public void setStyle(String url, final Style.OnStyleLoaded callback) {
        final Style loaded = new Style(url);
        style = loaded;
        new Handler(Looper.getMainLooper()).post(() -> callback.onStyleLoaded(loaded));
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    /** The camera jumps to its end position; nothing is animated here. */
    public final void animateCamera(CameraUpdate update) {
        CameraPosition position = update.getCameraPosition(this);
        target = position.target;
        zoom = position.zoom;
    }

    public Projection getProjection() {
        return new Projection(this, mapView);
    }

    public Marker addMarker(MarkerOptions markerOptions) {
        Marker marker = markerOptions.getMarker();
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    /** A copy, as in the real map, so callers can remove markers while walking it. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        mapClickListeners.remove(listener);
    }

    /** A tap within 24 px of a marker (the nearest) clicks it; elsewhere it clicks the map there. */
    void onTap(PointF point) {
        Projection projection = getProjection();
        Marker nearest = null;
        double nearestDistance = 24;
        for (Marker marker : markers) {
            PointF screen = projection.toScreenLocation(marker.getPosition());
            double distance = Math.hypot(screen.x - point.x, screen.y - point.y);
            if (distance <= nearestDistance) {
                nearest = marker;
                nearestDistance = distance;
            }
        }
        if (nearest != null) {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(nearest);
            }
            return;
        }
        LatLng latLng = projection.fromScreenLocation(point);
        for (OnMapClickListener listener : new ArrayList<>(mapClickListeners)) {
            if (listener.onMapClick(latLng)) {
                return;
            }
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }
}
