// Stand-in for the Mapbox Maps SDK's OfflineRegion: an area whose download completes at once (no tiles are fetched here).
package com.mapbox.mapboxsdk.offline;

import android.os.Handler;
import android.os.Looper;

public class OfflineRegion {
    public static final int STATE_ACTIVE = 1;

    private final OfflineManager manager;
    private final OfflineRegionDefinition definition;
    private final byte[] metadata;
    private OfflineRegionObserver observer;

    OfflineRegion(OfflineManager manager, OfflineRegionDefinition definition, byte[] metadata) {
        this.manager = manager;
        this.definition = definition;
        this.metadata = metadata;
    }

    public void setObserver(OfflineRegionObserver observer) {
        this.observer = observer;
    }

    /** Activating reports the finished download to the observer set by then, on the main thread. */
    public void setDownloadState(int state) {
        if (state == STATE_ACTIVE) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (observer != null) {
                    observer.onStatusChanged(new OfflineRegionStatus(true));
                }
            });
        }
    }

    public void delete(OfflineRegionDeleteCallback callback) {
        manager.regions.remove(this);
        callback.onDelete();
    }

    public interface OfflineRegionObserver {
        void onStatusChanged(OfflineRegionStatus status);

        void onError(OfflineRegionError error);

        void mapboxTileCountLimitExceeded(long limit);
    }

    public interface OfflineRegionDeleteCallback {
        void onDelete();

        void onError(String error);
    }
}
