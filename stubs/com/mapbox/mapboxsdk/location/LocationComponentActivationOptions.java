// Stand-in for the Mapbox Maps SDK's LocationComponentActivationOptions (+Builder).
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
    private final Context context;
    private final Style style;
    private final boolean useDefaultLocationEngine;

    private LocationComponentActivationOptions(Builder builder) {
        context = builder.context;
        style = builder.style;
        useDefaultLocationEngine = builder.useDefaultLocationEngine;
    }

    public static Builder builder(Context context, Style fullyLoadedMapStyle) {
        return new Builder(context, fullyLoadedMapStyle);
    }

    public static class Builder {
        private final Context context;
        private final Style style;
        private boolean useDefaultLocationEngine = true;

        public Builder(Context context, Style style) {
            this.context = context;
            this.style = style;
        }

        public Builder useDefaultLocationEngine(boolean useDefaultLocationEngine) {
            this.useDefaultLocationEngine = useDefaultLocationEngine;
            return this;
        }

        /**
         * Nothing is checked here, whereas the SDK's build throws when the style is null or not
         * fully loaded.
         */
        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(this);
        }
    }
}
