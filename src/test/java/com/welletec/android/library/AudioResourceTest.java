/*
 * Creates an engine audio resource with handle 42 through its native entry point, then follows it
 * through game frames, a pause and a resume that finds no slot. Frames are drawn by hand so the
 * game thread gets the turns in which the resource is grabbed and updated.
 */
package com.welletec.android.library;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import com.welletec.android.library.opensl.NativeMonitoredResource;
import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.Engine;
import stubs.engine.ShadowNativeMonitoredResource;
import stubs.gl.ShadowGLSurfaceView;

/** The engine's audio resource follows the launched game in and out of the front. */
@RunWith(RobolectricTestRunner.class)
public class AudioResourceTest
{
    @Test
    public void slotsFollowTheGameAndFailuresBringTheDialog()
    {
        ActivityController<SugarRushActivity> game = LaunchedGame.create();
        LaunchedGame.ready(game);
        ReflectionHelpers.callStaticMethod(NativeMonitoredResource.class, "newResource",
                from(long.class, 42L), from(int.class, 2), from(boolean.class, true));
        ShadowGLSurfaceView.drawFrame();
        LaunchedGame.until(() -> Engine.saw("nativeReady 42"));
        assertTrue(Engine.saw("nativeGrab 42 1 true"));
        ShadowGLSurfaceView.drawFrame();
        assertTrue(Engine.saw("nativeUpdateTask 42"));

        // Pausing marks the resource not ready at once, but the slot is dropped on another thread,
        // so that step needs a wait.
        game.pause();
        assertTrue(Engine.saw("nativeNotReady 42"));
        LaunchedGame.until(() -> Engine.saw("nativeDrop 42 1"));

        // No slot to be had when the game comes back: five failures, a restart, the dialog.
        ShadowNativeMonitoredResource.capacity = 0;
        game.resume();
        // The wait ends once the dialog field is set, and by then the restart flag must already be
        // on.
        LaunchedGame.until(() -> LackOfAudioDialog.dialog != null);
        assertTrue(FatApp.stateFlags.restartRequested);
    }
}
