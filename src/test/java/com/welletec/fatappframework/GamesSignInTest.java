package com.welletec.fatappframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.welletec.android.library.LaunchedGame;
import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Google Play games: the handler the launched game registered builds the client on
 * create, connects on resume and resolves the failure with the sign-in flow; one cancel stops
 * automatic sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesSignInTest {

    @Test
    public void resumeSignsInUntilTheSignInIsCancelledOnce() {
        com.google.android.gms.common.b.setStatus(ConnectionResult.SUCCESS);
        ActivityController<SugarRushActivity> game = LaunchedGame.create();
        SugarRushActivity act = LaunchedGame.ready(game);
        FatAppSocialGaming games = FatAppSocialGaming.getInstance();
        GamesSignInHandler handler = ((GamesSignInCallback) games.listener).owner;
        assertTrue(games.isAvailable());

        // The engine says it is ready while the game is paused: the resume connects.
        game.pause();
        games.authenticateIfNotAuthenticated(true);
        assertNull(shadowOf(act).getNextStartedActivityForResult());
        game.resume();
        Intent signIn = GamesSignedInTest.started(act, 262145);

        // The player cancels the sign-in screen; the recreated game does not sign in again.
        game.pause();
        shadowOf(act).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        game.resume();
        assertEquals(1, handler.getCanceledCount());
        Object client = games.client;
        game.recreate();
        assertNotSame(client, games.client);
        assertNull(shadowOf(game.get()).getNextStartedActivityForResult());
    }
}
