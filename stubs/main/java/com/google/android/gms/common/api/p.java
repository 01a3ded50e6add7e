/*
 * Stand-in for Google Play services' GoogleApiClient.ConnectionCallbacks (obfuscated
 * com.google.android.gms.common.api.p), which cannot be had here.
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface p {

    /** onConnected */
    void c(Bundle connectionHint);

    /** onConnectionSuspended */
    void a(int cause);
}
