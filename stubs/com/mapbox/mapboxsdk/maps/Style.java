// Stand-in for the Mapbox Maps SDK's Style: the style a map was given by URL (nothing is drawn).
package com.mapbox.mapboxsdk.maps;

public class Style {
    private final String url;

    Style(String url) {
        this.url = url;
    }

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }
}
