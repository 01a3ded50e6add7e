package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubs.engine.Engine;
import stubs.gl.ShadowGLSurfaceView;

/**
 * Launching brings the engine up through the run levels; the splash cover comes off once
 * the 3 s splash is over too, and the first frame starts the game.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest
{
    @Test
    public void launchBringsEngineUpAndCoverOffAfterSplash()
    {
        SugarRushActivity activity = LaunchedGame.ready(LaunchedGame.create());

        List<String> calls = Engine.calls();
        // The start tasks stored the app name before InitialiseAppTask bound the engine with it.
        int bind = indexOfPrefix(calls, "bindNativeCode productId=Candy Game ");
        int create = calls.indexOf("nativeActivityCreate NativeGateway");
        assertTrue(calls.toString(), bind >= 0 && bind < create);
        assertEquals(1, RunLevelManager.currentRunLevel);
        // finishStartup: screen kept on, GameViewController resumed the focused surface.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(Engine.saw("mainThreadPauseResume true"));

        // The engine is done; the cover stays until the 3 s splash is too.
        assertTrue(LaunchedGame.hasCover(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(LaunchedGame.hasCover(activity));

        // The first frame drawn, with audio active, starts the game on the UI thread.
        ShadowGLSurfaceView.drawFrame();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FatApp.audioStubManager.restored);
    }

    private static int indexOfPrefix(List<String> calls, String prefix)
    {
        for (int i = 0; i < calls.size(); i++)
            if (calls.get(i).startsWith(prefix))
                return i;
        return -1;
    }
}
