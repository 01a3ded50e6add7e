/*
 * Launches the game to ready, then sends a low-battery broadcast and checks that the engine is
 * told to pause its main thread and then to resume it, in that order and nothing else.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.Engine;

/** A low-battery broadcast cycles the main-thread pause while the game holds it. */
@RunWith(RobolectricTestRunner.class)
public class BatteryLowTest
{
    @Test
    public void lowBatteryCyclesMainThreadPause()
    {
        SugarRushActivity activity = LaunchedGame.ready(LaunchedGame.create());

        // Clearing drops the calls made during launch, so the exact list checked below holds only
        // what the broadcast caused.
        Engine.clear();
        activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[mainThreadPauseResume false, mainThreadPauseResume true]", Engine.calls().toString());
    }
}
