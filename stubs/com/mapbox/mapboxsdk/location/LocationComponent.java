// Stand-in for the Mapbox Maps SDK's LocationComponent: keeps its activation, enabled state and render mode (no puck is drawn).
package com.mapbox.mapboxsdk.location;

public final class LocationComponent {
    private LocationComponentActivationOptions activationOptions;
    private boolean enabled;
    private int renderMode;

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        activationOptions = options;
    }

    public void setLocationComponentEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }
}
