// Stand-in for the Mapbox Maps SDK's LatLngBounds: the box around the points given to its Builder.
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {
    private final double latitudeNorth;
    private final double longitudeEast;
    private final double latitudeSouth;
    private final double longitudeWest;

    LatLngBounds(double northLatitude, double eastLongitude, double southLatitude, double westLongitude) {
        latitudeNorth = northLatitude;
        longitudeEast = eastLongitude;
        latitudeSouth = southLatitude;
        longitudeWest = westLongitude;
    }

    public static final class Builder {
        private double north = -90;
        private double east = -180;
        private double south = 90;
        private double west = 180;

        public Builder include(LatLng latLng) {
            north = Math.max(north, latLng.getLatitude());
            south = Math.min(south, latLng.getLatitude());
            east = Math.max(east, latLng.getLongitude());
            west = Math.min(west, latLng.getLongitude());
            return this;
        }

        /**
         * Builds even from fewer than two points, which the SDK's builder rejects; with none,
         * north stays at -90 and south at 90.
         */
        public LatLngBounds build() {
            return new LatLngBounds(north, east, south, west);
        }
    }
}
