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
import com.welletec.android.library.LaunchedGame;
import com.welletec.android.sugarrush.SugarRushActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.RobolectricTestRunner;

/**
 * Google Play games signed in: the engine's calls reach the Games client the game made;
 * a leaderboard asked for while signed out is shown once the sign-in flow connects.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesSignedInTest {

    @Test
    public void callsReachTheClientAndTheRefusedLeaderboardFollowsSignIn() {
        com.google.android.gms.common.b.setStatus(ConnectionResult.SUCCESS);
        n.setSignedIn(true);
        SugarRushActivity act = LaunchedGame.ready(LaunchedGame.create());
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
        started(act, 262154);
        assertFalse(games.isSignedIn());

        // Signed out, the leaderboard waits for the sign-in flow the refusal starts.
        games.showLeaderboard("board");
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = started(act, 262145);
        n.setSignedIn(true);
        shadowOf(act).receiveResult(signIn, Activity.RESULT_OK, null);
        Intent board = started(act, 262155);
        assertEquals("board", board.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    /** The intent the game started next for result, checking its request code. */
    static Intent started(Activity activity, int requestCode) {
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }
}
