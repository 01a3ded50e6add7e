package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;

import com.welletec.android.library.glview.ScaledImageView;
import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import stubs.engine.Engine;

/** Job (a): launching brings the engine up through the run levels, then the splash cover comes off. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest
{
    @Test
    public void launchBringsEngineUpAndCoverOffAfterSplash()
    {
        SugarRushActivity activity = LaunchedGame.ready(LaunchedGame.create());

        List<String> calls = Engine.calls();
        int start = calls.indexOf("processStart");
        int bind = indexOfPrefix(calls, "bindNativeCode");
        int create = calls.indexOf("nativeActivityCreate NativeGateway");
        assertTrue(calls.toString(), start >= 0 && start < bind && bind < create);
        assertEquals(1, RunLevelManager.currentRunLevel);
        // finishStartup: screen kept on, GameViewController resumed the focused surface.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue(Engine.saw("mainThreadPauseResume true"));

        // The engine is done; the cover stays until the 3 s splash is too.
        assertTrue(hasCover(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(hasCover(activity));
    }

    private static int indexOfPrefix(List<String> calls, String prefix)
    {
        for (int i = 0; i < calls.size(); i++)
            if (calls.get(i).startsWith(prefix))
                return i;
        return -1;
    }

    private static boolean hasCover(SugarRushActivity activity)
    {
        for (int i = 0; i < activity.view.getChildCount(); i++)
            if (activity.view.getChildAt(i) instanceof ScaledImageView)
                return true;
        return false;
    }
}
