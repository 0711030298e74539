// Stand-in for the Mapbox Maps SDK's Mapbox entry point (the SDK's native core cannot load on the JVM).
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox instance;

    private Mapbox() {
    }

    /** No tiles are fetched here, so the access token is not needed. */
    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null) {
            instance = new Mapbox();
        }
        return instance;
    }
}
