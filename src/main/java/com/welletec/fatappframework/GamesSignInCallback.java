package com.welletec.fatappframework;

import com.google.android.gms.games.c_2;

class GamesSignInCallback implements GameCallback {

    final GamesSignInHandler owner;

    GamesSignInCallback(GamesSignInHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onReady() {
        /* Ready for connection */
        if(!owner.apiReady) {
            // Only the first onReady counts. If not resumed yet, onResume connects later because
            // apiReady is now true.
            owner.apiReady = true;
            if (owner.resumed) { /* only if we're already resumed can we do this */
                /* Connected if we asked to be */
                owner.connectIfRequested();
            }
        }
    }

    @Override
    public void onSignInRequested() {
        // Reset the cancel counter and retry.
        owner.resetCanceledCount();

        // signInPending makes the next a(ConnectionResult) take the retry path even when
        // signInRequested is false.
        owner.signInPending = true;
        GoogleServicesManager.client.b();
    }

    /**
     * Stops automatic retries until the counter is reset.
     */
    @Override
    public void onSignOutRequested() {
        /* Sign out */
        c_2.b(GoogleServicesManager.client);

        /* Count this as a cancel */
        owner.incrementCanceledCount();

        /* Forget trying to sign in automatically */
        owner.signInRequested = false;

        /* Disconnect */
        GoogleServicesManager.client.c();
    }

}
