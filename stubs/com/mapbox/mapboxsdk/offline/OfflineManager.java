// Stand-in for the Mapbox Maps SDK's OfflineManager: keeps the offline regions created in this process.
package com.mapbox.mapboxsdk.offline;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OfflineManager {
    private static OfflineManager instance;
    final List<OfflineRegion> regions = new ArrayList<>();

    private OfflineManager() {
    }

    public static synchronized OfflineManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineManager();
        }
        return instance;
    }

    public void createOfflineRegion(OfflineRegionDefinition definition, byte[] metadata,
                                    CreateOfflineRegionCallback callback) {
        OfflineRegion region = new OfflineRegion(this, definition, metadata);
        regions.add(region);
        callback.onCreate(region);
    }

    public void listOfflineRegions(ListOfflineRegionsCallback callback) {
        callback.onList(regions.toArray(new OfflineRegion[0]));
    }

    public interface CreateOfflineRegionCallback {
        void onCreate(OfflineRegion offlineRegion);

        void onError(String error);
    }

    public interface ListOfflineRegionsCallback {
        void onList(OfflineRegion[] offlineRegions);

        void onError(String error);
    }
}
