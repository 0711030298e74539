// Stand-in for the Mapbox Maps SDK's OfflineRegionDefinition.
package com.mapbox.mapboxsdk.offline;

public interface OfflineRegionDefinition {
}
