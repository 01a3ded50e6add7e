package com.welletec.android.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;

import com.welletec.fatappframework.DialogHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/**
 * On a listed model the launched game warns of auto haptic until the warning's button
 * is pressed; the lack-of-audio dialog shows once at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest
{
    @Test
    public void hapticWarningUntilItsButtonAndLackOfAudioOnce()
    {
        ShadowBuild.setModel("GT-I9300");
        LaunchedGame.ready(LaunchedGame.create());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("Vibration settings", shadowOf(warning).getTitle());
        assertTrue(warning.isShowing());
        int shown = ShadowDialog.getShownDialogs().size();

        // Closed another way, it comes again; its button stops it.
        warning.dismiss();
        DialogHelper.showAutoHapticWarningIfNeeded();
        warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        ((ViewGroup) ((ViewGroup) warning.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        DialogHelper.showAutoHapticWarningIfNeeded();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        LackOfAudioDialog.show();
        LackOfAudioDialog.show();
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
        assertEquals("Sound unavailable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
