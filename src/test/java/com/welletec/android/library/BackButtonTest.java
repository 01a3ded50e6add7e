package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welletec.android.sugarrush.SugarRushActivity;
import com.welletec.fatapptrunk.lifecycle.LifecycleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.engine.Engine;

/**
 * Before the engine is ready back finishes the activity; once it is ready the listeners
 * get the press first, then the engine. The options button goes to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class BackButtonTest
{
    private int presses;

    @Test
    public void backAndOptionsButtons()
    {
        ActivityController<SugarRushActivity> controller = LaunchedGame.create();
        SugarRushActivity activity = controller.get();
        assertFalse(activity.lifecycle.started);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(activity).getResultCode());

        LaunchedGame.ready(controller);
        // This listener handles the first press it gets, so only the second reaches the engine.
        activity.lifecycleEvents.addListener(new LifecycleListener()
        {
            @Override public boolean onBackPressed() { return presses++ == 0; }
        });
        activity.onBackPressed();
        assertFalse(Engine.saw("inputBackButtonPress"));
        activity.onBackPressed();
        assertEquals(2, presses);
        assertTrue(Engine.saw("inputBackButtonPress"));

        assertFalse(activity.onPrepareOptionsMenu(null));
        assertTrue(Engine.saw("inputOptionsButtonPress"));
    }
}
