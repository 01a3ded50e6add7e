/*
 * Checks that a listener added to the global lifecycle after launch first receives the create,
 * start, resume and focus it missed and then each later event. It also checks that the engine is
 * told of main-thread pause and resume as the activity pauses, resumes and loses focus, and that
 * the audio stub manager follows resume and pause. Destroying the activity must bring the run
 * level to zero and tell the engine.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.welletec.android.sugarrush.SugarRushActivity;
import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.lifecycle.LifecycleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.engine.Engine;

/**
 * The activity's lifecycle reaches every listener and the engine: the main-thread pause
 * follows surface-resumed-and-focused, and destroy takes the run level down.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest
{
    /**
     * Collects the listener's events in order as one space-separated string, compared whole at the
     * end.
     */
    private final StringBuilder events = new StringBuilder();

    @Test
    public void lifecycleReachesListenersAndEngine()
    {
        ActivityController<SugarRushActivity> controller = LaunchedGame.create();
        LaunchedGame.ready(controller);
        // Added late, it is first brought to the state the activity is in.
        AppGlobals.lifecycle.addListener(new LifecycleListener()
        {
            @Override public void onCreate(Bundle s) { events.append("create "); }
            @Override public void onStart() { events.append("start "); }
            @Override public void onResume() { events.append("resume "); }
            @Override public void onWindowFocusChanged(boolean f) { events.append("focus=" + f + " "); }
            @Override public void onPause() { events.append("pause "); }
            @Override public void onStop() { events.append("stop "); }
            @Override public void onDestroy() { events.append("destroy"); }
        });
        assertTrue(FatApp.audioStubManager.resumed);

        Engine.clear();
        controller.pause();
        assertTrue(Engine.saw("mainThreadPauseResume false"));
        assertFalse(FatApp.audioStubManager.resumed);
        controller.resume();
        assertTrue(Engine.saw("mainThreadPauseResume true"));
        Engine.clear();
        controller.windowFocusChanged(false);
        // Losing focus alone pauses the main thread, and nothing else reaches the engine.
        assertEquals("[mainThreadPauseResume false]", Engine.calls().toString());

        controller.pause().stop().destroy();
        // The run level is torn down on its own real thread, so the test waits for level 0 before
        // checking the destroy call.
        LaunchedGame.until(() -> RunLevelManager.currentRunLevel == 0);
        assertTrue(Engine.saw("nativeActivityDestroy"));
        // focus=true comes from the replay on adding; pause and resume are the first cycle;
        // focus=false, then the final pause, stop and destroy.
        assertEquals("create start resume focus=true pause resume focus=false pause stop destroy", events.toString());
    }
}
