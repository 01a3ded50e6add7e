package com.welletec.fatappframework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welletec.android.sugarrush.SugarRushActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The library tests' LaunchedGame (private to its package), for the games tests here. */
final class Launch {

    static SugarRushActivity ready(ActivityController<SugarRushActivity> game) {
        Class<?> launched = ReflectionHelpers.loadClass(Launch.class.getClassLoader(),
                "com.welletec.android.library.LaunchedGame");
        return ReflectionHelpers.callStaticMethod(launched, "ready",
                ClassParameter.from(ActivityController.class, game));
    }

    /** The intent the game started next for result, checking its request code. */
    static Intent started(Activity activity, int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next =
                shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        return next.intent;
    }
}
