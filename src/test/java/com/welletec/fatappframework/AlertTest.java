/*
 * Shows alerts through NativeAlerts.showAlert after launch and reads the engine's callbacks.
 * Dialogs are built and answered on the main looper. Each show and each click is therefore
 * followed by an idle before the latest AlertDialog is inspected or the callback checked.
 */
package com.welletec.fatappframework;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.EditText;

import com.welletec.android.library.LaunchedGame;
import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import stubs.engine.Engine;

/** The engine's alerts answer with button, payload and text, or are cancelled. */
@RunWith(RobolectricTestRunner.class)
public class AlertTest
{
    @Test
    public void alertsAnswerWithButtonPayloadAndTextOrCancel()
    {
        ActivityController<SugarRushActivity> game = LaunchedGame.create();
        LaunchedGame.ready(game);

        // The last three texts are button labels, and the payloads match buttons by index.
        // Clicking OK therefore answers button 2 with payload yes.
        NativeAlerts.showAlert(5, 0, "rename", new String[] {"Name?", "Pick a name", "Bob", "Cancel", "", "OK"},
            new String[] {"no", "never", "yes"});
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The empty middle label leaves the neutral button hidden.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isShown());
        ((EditText) dialog.findViewById(IdResources.fatappframework_plain_text_input_edittext)).setText("Alice");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Engine.saw("alertDismissed 5 rename button=2 payload=yes text=Alice"));

        // Back on an alert with no buttons cancels it.
        NativeAlerts.showAlert(7, 0, "wait", new String[] {"Wait", null, null, null, null, null}, new String[0]);
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(Engine.saw("alertCancelled 7 wait"));

        // With the activity gone there is nothing to show an alert on.
        game.pause().stop().destroy();
        // Shown after destroy, the alert is reported to the engine as cancelled.
        NativeAlerts.showAlert(6, 0, "info", new String[] {"Hi", null, null, "OK", null, null}, new String[] {"ok"});
        ShadowLooper.idleMainLooper();
        assertTrue(Engine.saw("alertCancelled 6 info"));
    }
}
