package com.welletec.fatappframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welletec.android.library.LaunchedGame;
import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job (c) of Google Play games on the default device (no Play services): the engine's calls find
 * no sign-in, start nothing, and the views wait for one.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesCallsTest {

    @Test
    public void callsWithoutPlayServicesStartNothing() {
        SugarRushActivity act = LaunchedGame.ready(LaunchedGame.create());
        FatAppSocialGaming games = FatAppSocialGaming.getInstance();

        assertFalse(games.isAvailable());
        assertFalse(games.isSignedIn());
        games.reportAchievement("done", 100f);
        games.reportScore(10, "board");
        games.showAchievements();
        games.showLeaderboard("board");
        games.userInitiatedSignIn();
        games.userInitiatedSignOut();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(act).getNextStartedActivityForResult());
        assertTrue(games.signInPending);
        assertEquals("board", games.pendingLeaderboard);
    }
}
