// Stand-in for the Mapbox Maps SDK's OfflineRegionStatus: no tile server is reached here, so nothing is counted.
package com.mapbox.mapboxsdk.offline;

public class OfflineRegionStatus {
    private final boolean complete;

    OfflineRegionStatus(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }

    /** The required resource count (none) is exact. */
    public boolean isRequiredResourceCountPrecise() {
        return true;
    }
}
