/*
 * Broadcast receiver that forwards the system low-battery broadcast to a BatteryListener. It
 * registers and unregisters through the context it was given at construction, so register must
 * come before unregister.
 */
package com.welletec.android.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryLowReceiver extends BroadcastReceiver
{
    final Context context;
    final BatteryListener listener;

    public BatteryLowReceiver(Context context, BatteryListener listener)
    {
        this.context = context;
        this.listener = listener;
    }

    public void register()
    {
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_BATTERY_LOW);
        context.registerReceiver(this, filter);
    }

    public void unregister()
    {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The intent is not examined, because the filter set up in register admits only
        // ACTION_BATTERY_LOW.
        listener.onBatteryLow();
    }
}
