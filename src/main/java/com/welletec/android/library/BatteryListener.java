/*
 * Callback that BatteryLowReceiver calls when the low-battery broadcast arrives.
 */
package com.welletec.android.library;

public interface BatteryListener
{
    public void onBatteryLow();
}
