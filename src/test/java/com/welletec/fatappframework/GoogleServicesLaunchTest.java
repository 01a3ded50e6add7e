package com.welletec.fatappframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's launch on the stand-in's default answer (no Play services).
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleServicesLaunchTest {

    @Test
    public void launchWithoutPlayServicesShowsTheErrorDialogOnceWhenEngineIsReady() {
        ActivityController<SugarRushActivity> game = Robolectric.buildActivity(SugarRushActivity.class).setup();
        FatAppSocialGaming games = FatAppSocialGaming.getInstance();

        // Only the error handler registered: no games client was built.
        assertTrue(games.listener instanceof GooglePlayCallback);
        assertNull(games.client);
        int shown = ShadowDialog.getShownDialogs().size();

        // The engine says it is ready while the activity is resumed.
        games.authenticateIfNotAuthenticated(true);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        game.pause().resume();
        games.authenticateIfNotAuthenticated(true);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
