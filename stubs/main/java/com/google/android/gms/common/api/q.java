/*
 * Stand-in for Google Play services' GoogleApiClient.OnConnectionFailedListener (obfuscated
 * com.google.android.gms.common.api.q), which cannot be had here.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface q {

    /** onConnectionFailed */
    void a(ConnectionResult result);
}
