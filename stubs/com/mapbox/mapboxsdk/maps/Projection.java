// Stand-in for the Mapbox Maps SDK's Projection: Web Mercator (512 px world at zoom 0) around the map's camera, centred in the view.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class Projection {
    private final MapboxMap map;
    private final MapView view;

    Projection(MapboxMap map, MapView view) {
        this.map = map;
        this.view = view;
    }

    public PointF toScreenLocation(LatLng latLng) {
        return new PointF((float) (x(latLng.getLongitude()) - x(map.target.getLongitude()) + view.getWidth() / 2.0),
                (float) (y(latLng.getLatitude()) - y(map.target.getLatitude()) + view.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(PointF point) {
        double worldX = x(map.target.getLongitude()) + point.x - view.getWidth() / 2.0;
        double worldY = y(map.target.getLatitude()) + point.y - view.getHeight() / 2.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / worldSize()))));
        return new LatLng(latitude, worldX / worldSize() * 360 - 180);
    }

    private double worldSize() {
        return 512 * Math.pow(2, map.zoom);
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * worldSize();
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }
}
