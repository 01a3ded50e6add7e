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
import org.robolectric.android.controller.ActivityController;

/**
 * Google Play games on the default device (no Play services): the engine's calls find
 * no sign-in, start nothing, and the views wait for one.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesCallsTest {

    @Test
    public void callsWithoutPlayServicesStartNothing() {
        ActivityController<SugarRushActivity> game = LaunchedGame.create();
        SugarRushActivity act = LaunchedGame.ready(game);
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
        assertTrue(games.achievementsPending);
        assertEquals("board", games.pendingLeaderboard);

        // Once the activity is gone the views are still refused, without a crash.
        game.pause().stop().destroy();
        games.showAchievements();
        games.showLeaderboard("other");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("other", games.pendingLeaderboard);
    }
}
