// Stand-in for Google Play services location's LocationSettingsResponse: the settings are good.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
