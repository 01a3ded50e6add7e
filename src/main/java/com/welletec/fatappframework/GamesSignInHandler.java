package com.welletec.fatappframework;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.lifecycle.LifecycleListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;
import com.google.android.gms.games.c_2;

/**
 * Drives the shared static client through the activity lifecycle and counts sign-in cancels.
 * Automatic sign-in happens only while that counter is 0.
 */
class GamesSignInHandler extends LifecycleListener implements p, q {

    protected boolean apiReady = false;
    protected boolean signInPending = false;

    protected boolean resumed = false;
    protected boolean signInInProgress = false;
    protected boolean signInRequested = false;

    /**
     * Acts only when signInRequested. Callers also wait for apiReady.
     */
    final void connectIfRequested() {
        if (signInRequested) {
            GoogleServicesManager.client.b();
        }
    }

    private void disconnectIfConnected() {
        if (GoogleServicesManager.client.d()) {
            GoogleServicesManager.client.c();
        }
    }

    @Override
    public void a(int code) {
        /* Reconnect */
        GoogleServicesManager.client.b();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 262145 matches the request code passed in a(ConnectionResult), so only that flow's
        // results are handled here.
        if(requestCode == 262145) {
            // Activity result from our sign in
            signInPending = false;
            signInInProgress = false;

            if(resultCode == Activity.RESULT_OK) {
                /* That was a success. Retry connecting to GP-SDK
                 * If this fails again, the user will be asked again. */
                signInRequested = true;
                GoogleServicesManager.client.b();
            }
            else if(resultCode == Activity.RESULT_CANCELED) {
                /* The sign-in was canceled so remember to do something
                 * when resuming next time */
                incrementCanceledCount();
                // The counter increment above makes the next onCreate set signInRequested to
                // false.
                FatAppSocialGaming.getInstance().clearSignInState();
            }
            else {
                /* The sign in failed; show the error */
                com.google.b.a.a.a_2.a(AppGlobals.activity, requestCode, resultCode, R.string.signin_other_error);
                /* We will not repeat any sign in attempts from here. */
                FatAppSocialGaming.getInstance().clearSignOutState();
            }
        }
        else {
            /* Activity result from somebody else */
            if (FatAppSocialGaming.getInstance().isReconnectRequiredResult(requestCode, resultCode)) {
                /* Processed an activity result from game services.*/
                incrementCanceledCount();
                // Counted as a cancel, which stops automatic sign-in.
                signInRequested = false;
            }
        }
    }

    /**
     * Rebuilds the shared client on every create. The casts choose which a(...) overload registers
     * this object.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        /* Read the number of times that the sign in has already been canceled */
        /* Only sign in automatically if it has never been canceled */
        signInRequested = getCanceledCount() < 1;

        /* Build the Google API client for Games */
        GoogleServicesManager.client = new com.google.android.gms.common.api.o(AppGlobals.activity)
                .a((p)this)
                .a((q)this)
                .a(c_2.c)
                .a(c_2.b)
                .b();

        /* Initialize the games SDK */
        FatAppSocialGaming.getInstance().attachClient(GoogleServicesManager.client, new GamesSignInCallback(this));
    }

    @Override
    public void a(ConnectionResult result) {
        // While signInInProgress, a connection result clears sign-out state and starts no new
        // attempt.
        if (signInInProgress) {
            FatAppSocialGaming.getInstance().clearSignOutState();
        }
        else if(signInPending || signInRequested) {
            // Both flags are cleared first, so one failure leads to at most one attempt.
            // signInInProgress holds the call's return value until the 262145 result clears it.
            signInPending = false;
            signInRequested = false;
            String resource = AppGlobals.activity.getString(R.string.signin_other_error);
            signInInProgress = com.google.b.a.a.a_2.a(AppGlobals.activity, GoogleServicesManager.client, result, 262145, resource);
        }
    }

    @Override
    public void c(Bundle connectionHint) {
        /* Process any pending items on the SDK */
        FatAppSocialGaming.getInstance().processPending();
    }

    /**
     * Client calls wait for apiReady. GamesSignInCallback.onReady catches up if the activity is
     * already resumed.
     */
    @Override
    public void onResume() {
        resumed = true;
        if(apiReady) {
            connectIfRequested();
        }
    }

    @Override
    public void onPause() {
        resumed = false;
        if(apiReady) {
            disconnectIfConnected();
        }
    }

    @Override
    public void onDestroy() {
        // The client stays null until the next onCreate.
        GoogleServicesManager.client = null;
        FatAppSocialGaming.getInstance().reset();
    }

    /* State */

    /* The number of times the sign in dialog was canceled */
    int getCanceledCount() {
        return GoogleServicesManager.preferences().getInt("canceledSignInCounter", 0);
    }

    /**
     * Example: at Integer.MAX_VALUE, c + 1 wraps to Integer.MIN_VALUE, so the comparison fails and
     * the counter stays at the maximum. commit writes before returning.
     */
    int incrementCanceledCount() {
        int c = getCanceledCount();
        SharedPreferences.Editor ed = GoogleServicesManager.preferences().edit();
        /* Do not overflow */
        c = c < (c + 1) ? (c + 1) : c;
        ed.putInt("canceledSignInCounter", c);
        ed.commit();
        return c;
    }

    /**
     * Zero re-enables automatic sign-in on the next onCreate.
     */
    void resetCanceledCount() {
        SharedPreferences.Editor ed = GoogleServicesManager.preferences().edit();
        ed.putInt("canceledSignInCounter", 0);
        ed.commit();
    }

}
