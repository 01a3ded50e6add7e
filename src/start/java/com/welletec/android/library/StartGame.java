/*
 * Drives the launched game through one scripted session and prints a transcript: each say() first
 * flushes the engine calls recorded since its previous call, so the calls a step triggered appear
 * under that step's line. The session presses back before the engine is ready, completes the
 * lifecycle, waits for readiness, runs three GL frames and lets the splash time pass. It then
 * sends a tap and two-finger gestures before and after multi-touch is enabled, presses back again
 * and tears the activity down.
 */
package com.welletec.android.library;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import stubs.engine.Engine;
import stubs.gl.ShadowGLSurfaceView;

/**
 * The start: launches the game on Robolectric, plays the host's part (lifecycle, GL thread, a
 * tap) and prints what the engine stand-in was told. It is compiled with the tests, whose
 * LaunchedGame waits for the game's threads.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame
{
    /**
     * Index of the first engine call not yet printed; it only grows, so each call is printed once.
     */
    private int printed;

    @Test
    public void start()
    {
        say("launch SugarRushActivity");
        ActivityController<SugarRushActivity> controller = Robolectric.buildActivity(SugarRushActivity.class).create();
        SugarRushActivity activity = controller.get();
        // Back is pressed right after create, before the engine reports ready; the next line
        // records whether that finished the activity.
        say("back pressed, engine ready: " + activity.lifecycle.started);
        activity.onBackPressed();
        say("activity finishing: " + activity.isFinishing());
        controller.start().postCreate(null).resume().visible().windowFocusChanged(true);

        // Readiness is reported from the game's own threads, so the test polls instead of checking
        // once.
        LaunchedGame.until(() -> activity.lifecycle.started);
        say("engine ready (run level " + RunLevelManager.currentRunLevel + "), cover showing: " + LaunchedGame.hasCover(activity));

        say("GL surface created and changed to 960x640, three frames");
        ShadowGLSurfaceView.surfaceCreated();
        ShadowGLSurfaceView.surfaceChanged(960, 640);
        for (int i = 0; i < 3; i++)
            ShadowGLSurfaceView.drawFrame();

        // Advances the main looper's clock by three seconds, running the delayed messages due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        say("3 s splash over, cover showing: " + LaunchedGame.hasCover(activity));

        View game = ShadowGLSurfaceView.view();
        long t = SystemClock.uptimeMillis();
        say("tap at 480,320");
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 480, 320, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 480, 320, 0));
        say("two fingers while multi-touch is off");
        twoFingers(game, t + 100);
        FatApp.SetMultiTouchEnabled(true);
        // Idling the main looper runs any work the call posted there before the second gesture is
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        say("two fingers after the engine enabled multi-touch");
        twoFingers(game, t + 300);

        say("back pressed once the engine is ready, then the options button");
        activity.onBackPressed();
        activity.onPrepareOptionsMenu(null);

        say("pause, stop, destroy");
        controller.pause().stop().destroy();
        LaunchedGame.until(() -> Engine.saw("nativeActivityDestroy"));
        say("done, run level " + RunLevelManager.currentRunLevel);
    }

    private static void twoFingers(View game, long t)
    {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 480;
        at[0].y = 320;
        at[1].x = 200;
        at[1].y = 100;
        // Pointer index 1 is shifted into the action's index bits, so the second pointer goes down
        // and up while the first stays down; both events carry pointer ids 0 and 1, at 480,320 and
        // 200,100.
        int down = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int up = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, down, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, up, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Prints what the engine was told since the last line, then the line. */
    private void say(String line)
    {
        List<String> calls = Engine.calls();
        for (; printed < calls.size(); printed++)
            System.out.println("    engine: " + calls.get(printed));
        System.out.println("> " + line);
    }
}
