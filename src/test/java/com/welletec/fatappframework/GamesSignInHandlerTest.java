package com.welletec.fatappframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.n;
import com.welletec.fatapptrunk.AppGlobals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs (b) and (c) of issue 7, driving the handlers and the engine's entry points directly.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesSignInHandlerTest {

    private Activity activity;
    private final FatAppSocialGaming games = FatAppSocialGaming.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppGlobals.activity = activity;
        AppGlobals.appContext = activity.getApplicationContext();
        AppGlobals.mainHandler = new Handler(Looper.getMainLooper());
        com.google.android.gms.common.b.setStatus(ConnectionResult.SUCCESS);
        n.setSignedIn(false);
        games.clearSignInState();
    }

    /** Created, told by the engine that it is ready, then resumed. */
    private GamesSignInHandler start() {
        GamesSignInHandler handler = new GamesSignInHandler();
        handler.onCreate(null);
        games.authenticateIfNotAuthenticated(true);
        handler.onResume();
        return handler;
    }

    private Intent startedForResult(int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    @Test
    public void resumeConnectsAndResolvesTheFailureWithTheSignInFlow() {
        GamesSignInHandler handler = new GamesSignInHandler();
        handler.onCreate(null);
        games.authenticateIfNotAuthenticated(true);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        handler.onResume();
        startedForResult(262145);
    }

    @Test
    public void oneCancelStopsAutomaticSignIn() {
        GamesSignInHandler handler = start();
        startedForResult(262145);
        handler.onActivityResult(262145, Activity.RESULT_CANCELED, null);
        assertEquals(1, handler.getCanceledCount());
        handler.onDestroy();

        start();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void refusedLeaderboardIsShownOnceSignInConnects() {
        GamesSignInHandler handler = new GamesSignInHandler();
        handler.onCreate(null);
        games.showLeaderboard("board");
        shadowOf(Looper.getMainLooper()).idle();
        startedForResult(262145);

        n.setSignedIn(true);
        handler.onActivityResult(262145, Activity.RESULT_OK, null);
        assertTrue(games.isSignedIn());
        Intent board = startedForResult(262155);
        assertEquals("board", board.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    @Test
    public void engineCallsWithoutSignInOnTheDefaultDevice() {
        com.google.android.gms.common.b.setStatus(ConnectionResult.SERVICE_MISSING);
        GooglePlayServicesHandler handler = new GooglePlayServicesHandler(ConnectionResult.SERVICE_MISSING);
        handler.onCreate(null);
        handler.onResume();

        assertFalse(games.isAvailable());
        assertFalse(games.isSignedIn());
        games.reportAchievement("done", 100f);
        games.reportScore(10, "board");
        games.showAchievements();
        games.showLeaderboard("board");
        games.userInitiatedSignIn();
        games.userInitiatedSignOut();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(games.signInPending);
        assertEquals("board", games.pendingLeaderboard);
    }

    @Test
    public void achievementIsReportedOnlyAtFullProgress() {
        n.setSignedIn(true);
        start();
        games.reportAchievement("half", 50f);
        games.reportAchievement("done", 100f);
        games.reportScore(1234, "board");

        assertEquals(Arrays.asList("done"), GoogleServicesManager.client.unlocked);
        assertEquals(Collections.singletonMap("board", 1234L), GoogleServicesManager.client.scores);
    }
}
