/*
 * Reports connectivity to Gateway.inputOnlineStatus as an online flag and a Wi-Fi flag. It reports
 * once from register and again on every CONNECTIVITY_ACTION broadcast. The ConnectivityManager
 * comes from the activity at construction, while the receiver is registered on the application
 * context. updateRunnable makes the same report when run.
 */
package com.welletec.android.library;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welletec.fatapptrunk.AppGlobals;

public class NetworkMonitor extends BroadcastReceiver
{
    final ConnectivityManager connectivityManager;
    final Runnable updateRunnable;

    NetworkMonitor(Activity activity)
    {
        connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        updateRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                reportOnlineStatus();
            }
        };
    }

    final void reportOnlineStatus()
    {
        // If the connectivity service is unavailable, nothing is reported at all.
        if (connectivityManager != null)
        {
            NetworkInfo net = connectivityManager.getActiveNetworkInfo();

            if (net == null)
            {
                // With no active network both flags are false.
                Gateway.inputOnlineStatus(false, false);
            } else
            {
                boolean isOnline = net.isConnected();
                boolean isOnWifi = false;

                // Ethernet counts as Wi-Fi, and every other type leaves the flag false. Example: a
                // Wi-Fi network still connecting gives (false, true), since isConnected is false
                // but the type matches.
                switch (net.getType())
                {
                    case ConnectivityManager.TYPE_WIFI:
                    case ConnectivityManager.TYPE_ETHERNET:
                        isOnWifi = true;
                        break;
                }

                Gateway.inputOnlineStatus(isOnline, isOnWifi);
            }
        }
    }

    public void register()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AppGlobals.appContext.registerReceiver(this, filter);
        // An immediate report gives the current state without waiting for the first broadcast.
        reportOnlineStatus();
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        reportOnlineStatus();
    }
}
