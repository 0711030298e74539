// Stand-in for Google Play services location's LocationRequest.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;
    /**
     * Stored but never read in this stub, unlike the library.
     */
    private long fastestInterval;
    private int priority;

    public final LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public final LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public final LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
