/*
 * Chooses, once per session attach, which lifecycle listener handles game services: a sign-in
 * handler when the availability code is ConnectionResult.SUCCESS, otherwise a handler that shows
 * the availability error. It also keeps the static client and the private preferences file where
 * GamesSignInHandler counts canceled sign-ins.
 */
package com.welletec.fatappframework;

import android.content.Context;
import android.content.SharedPreferences;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.AppSession;
import com.google.android.gms.common.ConnectionResult;

public class GoogleServicesManager extends BaseGamesManager {

    public static final GoogleServicesManager INSTANCE = new GoogleServicesManager();

    // We use one static client object
    protected static com.google.android.gms.common.api.n client = null;

    static SharedPreferences preferences() {
        return AppGlobals.appContext.getSharedPreferences("ffgoogleservicesmanager", Context.MODE_PRIVATE);
    }

    @Override
    public void attachSession(AppSession session) {
        super.attachSession(session);

        // Listeners are only added while gamesStarted is false; the base class's listeners are
        // added either way.
        if(!gamesStarted) {

            /* Prepare to connect to Google Play Services when we resume */
            int gpsAvailable = com.google.android.gms.common.b.a().a(AppGlobals.activity);
            if(gpsAvailable == ConnectionResult.SUCCESS) {

                GamesSignInHandler gamesHandler = new GamesSignInHandler();

                /* Register our lifecycle responder */
                AppGlobals.lifecycle.addListener(gamesHandler);

            } else {
                // The failing availability code is passed along to the handler.
                GooglePlayServicesHandler gpsHandler  = new GooglePlayServicesHandler(gpsAvailable);

                /* Register our lifecycle responder */
                AppGlobals.lifecycle.addListener(gpsHandler);
            }
        }
    }

}
