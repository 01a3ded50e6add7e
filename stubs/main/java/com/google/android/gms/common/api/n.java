/*
 * Stand-in for Google Play services' GoogleApiClient (obfuscated com.google.android.gms.common.api.n),
 * which cannot be had here. It never connects on its own: connect succeeds only when Play services
 * are present (b.setStatus) and a test's own call to setSignedIn says the player is signed in.
 * Otherwise connect reports the failure: the availability code, or SIGN_IN_REQUIRED with a sign-in
 * intent to resolve it. Games calls made through it are kept in unlocked and scores.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class n {

    private static boolean signedIn = false;

    /**
     * For tests (and the Games sign-out): whether the player's account is signed in to Games.
     */
    public static void setSignedIn(boolean value) {
        signedIn = value;
    }

    private final Context context;
    private final List<p> connectionCallbacks;
    private final List<q> failedListeners;
    final List<String> apis;
    private boolean connected = false;

    /** Achievement ids unlocked through this client, in order. */
    public final List<String> unlocked = new ArrayList<String>();
    /** Last score submitted per leaderboard id. */
    public final Map<String, Long> scores = new LinkedHashMap<String, Long>();

    n(Context context, List<p> connectionCallbacks, List<q> failedListeners, List<String> apis) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListeners = failedListeners;
        this.apis = apis;
    }

    /** connect */
    public void b() {
        if (connected) {
            return;
        }
        int status = com.google.android.gms.common.b.a().a(context);
        if (status == ConnectionResult.SUCCESS && signedIn) {
            connected = true;
            for (p callbacks : connectionCallbacks) {
                callbacks.c(null);
            }
            return;
        }
        ConnectionResult result = status != ConnectionResult.SUCCESS
                ? new ConnectionResult(status, null)
                : new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                        new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"));
        for (q listener : failedListeners) {
            listener.a(result);
        }
    }

    /** disconnect */
    public void c() {
        connected = false;
    }

    /** isConnected */
    public boolean d() {
        return connected;
    }
}
