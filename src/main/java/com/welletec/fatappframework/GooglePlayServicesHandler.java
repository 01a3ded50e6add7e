/*
 * Lifecycle listener used when the availability check does not succeed; it attaches no client and
 * shows an error dialog at most once. The dialog needs both apiReady, set by GooglePlayCallback,
 * and resumed, so whichever of onReady and onResume comes second shows it.
 */
package com.welletec.fatappframework;

import android.os.Bundle;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.lifecycle.LifecycleListener;
import com.google.android.gms.common.b;

class GooglePlayServicesHandler extends LifecycleListener {

    final int apiErrorCode;
    protected boolean apiReady = false;
    protected boolean resumed = false;
    protected boolean errorShown = false;

    public GooglePlayServicesHandler(int errorCode) {
        apiErrorCode = errorCode;
    }

    final void showErrorDialogOnce() {
        if(!errorShown) {
            b availability = b.a();
            int errorCode = availability.a(AppGlobals.activity);
            if (availability.a(errorCode)) {
                availability.a(AppGlobals.activity, errorCode, 262146).show();
            }
            // Set even when no dialog was shown, so the check runs only once per handler.
            errorShown = true;
        }
    }

    /**
     * Attaches a null client.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        /* Initialize the games SDK */
        FatAppSocialGaming.getInstance().attachClient(null, new GooglePlayCallback(this));
    }

    @Override
    public void onResume() {
        resumed = true;
        if(apiReady) {
            /* Show the Play Services error dialog */
            showErrorDialogOnce();
        }
    }

    @Override
    public void onPause() {
        resumed = false;
    }

    @Override
    public void onDestroy() {
        // Resets the FatAppSocialGaming instance that onCreate attached to.
        FatAppSocialGaming.getInstance().reset();
    }
}
