/*
 * Drives the engine's exit request on a launched game. Without asking, it starts the home screen.
 * With asking, it shows an "Exit?" dialog whose negative button leaves the activity running and
 * whose positive button finishes it. The loop presses No first, so its second pass also checks
 * that the dialog is offered again.
 */
package com.welletec.android.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** The engine's exit request on the launched game: home screen, or "Exit?" No / Yes. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest
{
    @Test
    public void exitGoesHomeOrAsksThenFinishes()
    {
        SugarRushActivity act = LaunchedGame.ready(LaunchedGame.create());
        NativeGateway.requestToExit(false);
        assertTrue(shadowOf(act).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // No keeps the game; asked again, Yes finishes it.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE})
        {
            assertFalse(act.isFinishing());
            NativeGateway.requestToExit(true);
            // Idling lets any work posted to the main looper, such as showing the dialog, run
            // before the latest dialog is read.
            ShadowLooper.idleMainLooper();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(ask.isShowing());
            assertEquals("Exit?", shadowOf(ask).getTitle());
            ask.getButton(button).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(act.isFinishing());
    }
}
