package com.welletec.fatappframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.n;
import com.welletec.android.sugarrush.SugarRushActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job (c) of Google Play games signed in: the engine's calls reach the Games client the game made;
 * a leaderboard asked for while signed out is shown once the sign-in flow connects.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesSignedInTest {

    @Test
    public void callsReachTheClientAndTheRefusedLeaderboardFollowsSignIn() {
        com.google.android.gms.common.b.setStatus(ConnectionResult.SUCCESS);
        n.setSignedIn(true);
        SugarRushActivity act = Launch.ready(Robolectric.buildActivity(SugarRushActivity.class).create());
        FatAppSocialGaming games = FatAppSocialGaming.getInstance();
        games.authenticateIfNotAuthenticated(true);
        assertTrue(games.isSignedIn());

        games.reportAchievement("half", 50f);
        games.reportAchievement("done", 100f);
        games.reportScore(1234, "board");
        assertEquals(Arrays.asList("done"), games.client.unlocked);
        assertEquals(Collections.singletonMap("board", 1234L), games.client.scores);
        games.showAchievements();
        games.userInitiatedSignOut();
        shadowOf(Looper.getMainLooper()).idle();
        Launch.started(act, 262154);
        assertFalse(games.isSignedIn());

        // Signed out, the leaderboard waits for the sign-in flow the refusal starts.
        games.showLeaderboard("board");
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = Launch.started(act, 262145);
        n.setSignedIn(true);
        shadowOf(act).receiveResult(signIn, Activity.RESULT_OK, null);
        Intent board = Launch.started(act, 262155);
        assertEquals("board", board.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }
}
