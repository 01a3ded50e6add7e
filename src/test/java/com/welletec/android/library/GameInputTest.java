/*
 * Exercises touch input, the GL view's surface and EGL context, and the cover image, all on one
 * launched game shared by every test in the class. The @Before method launches the game and sizes
 * the surface to 960x640 only while no activity exists, then clears the recorded engine calls
 * before each test. touchesFor sends events to the GL view and returns only the touch calls the
 * engine recorded. Because state is shared, tests lift every finger, hide the cover and recreate
 * the surface before they end.
 */
package com.welletec.android.library;

import static com.welletec.fatappframework.TouchSensorInputTest.SECOND_DOWN;
import static com.welletec.fatappframework.TouchSensorInputTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.opengl.EGL14;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.welletec.android.library.glview.ScaledImageView;
import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

import stubs.engine.Engine;
import stubs.gl.ShadowGLSurfaceView;

/** Jobs (a), (c) and (d) of input and the game view, on the launched game (GL surface 960x640). */
@RunWith(RobolectricTestRunner.class)
public class GameInputTest
{
    /**
     * Kept across tests, so the launch in launch() runs only while this is still null.
     */
    private static SugarRushActivity activity;

    @Before
    public void launch()
    {
        if (activity == null)
        {
            activity = LaunchedGame.ready(LaunchedGame.create());
            ShadowGLSurfaceView.surfaceCreated();
            ShadowGLSurfaceView.surfaceChanged(960, 640);
        }
        Engine.clear();
    }

    private static List<String> touchesFor(MotionEvent... events)
    {
        for (MotionEvent e : events)
            ShadowGLSurfaceView.view().dispatchTouchEvent(e);
        List<String> touches = new ArrayList<String>();
        // 16 is the length of "inputTouchEvent ", so cutting it leaves just the pointer, phase and
        // coordinates.
        for (String call : Engine.calls())
            if (call.startsWith("inputTouchEvent "))
                touches.add(call.substring(16));
        return touches;
    }

    @Test
    public void tapReachesEngineAndSecondFingerWaitsForMultiTouch()
    {
        assertEquals(Arrays.asList("pointer=0 phase=0 x=480.0 y=320.0", "pointer=0 phase=1 x=480.0 y=320.0"),
                touchesFor(touch(100, MotionEvent.ACTION_DOWN, 480, 320), touch(150, MotionEvent.ACTION_UP, 480, 320)));

        Engine.clear();
        // Multi-touch is still off, so the second finger's down and the two-pointer up give only
        // pointer 0's down and up; pointer 1 never reaches the engine.
        assertEquals(Arrays.asList("pointer=0 phase=0 x=10.0 y=10.0", "pointer=0 phase=1 x=10.0 y=10.0"),
                touchesFor(touch(200, MotionEvent.ACTION_DOWN, 10, 10), touch(210, SECOND_DOWN, 10, 10, 20, 20),
                        touch(220, MotionEvent.ACTION_UP, 10, 10, 20, 20)));

        FatApp.SetMultiTouchEnabled(true);
        // Idled so any work the setting posts to the main looper has run before the next touches.
        shadowOf(Looper.getMainLooper()).idle();
        Engine.clear();
        // With multi-touch on, the second finger is reported as pointer 1, phase 0, at its own
        // coordinates.
        assertEquals(Arrays.asList("pointer=0 phase=0 x=10.0 y=10.0", "pointer=1 phase=0 x=20.0 y=20.0"),
                touchesFor(touch(300, MotionEvent.ACTION_DOWN, 10, 10), touch(310, SECOND_DOWN, 10, 10, 20, 20)));
        // Lifting both fingers leaves no pointer down for the next test on the shared view.
        touchesFor(touch(320, MotionEvent.ACTION_UP, 10, 10, 20, 20));
    }

    @Test
    public void touchesNearTopAndBottomEdgesAreRefused()
    {
        // On the 640-high surface, downs at y=1 and y=637 produce nothing, while y=636 is
        // accepted, so only the third tap appears.
        assertEquals(Arrays.asList("pointer=0 phase=0 x=5.0 y=636.0", "pointer=0 phase=1 x=5.0 y=636.0"),
                touchesFor(touch(400, MotionEvent.ACTION_DOWN, 5, 1), touch(410, MotionEvent.ACTION_UP, 5, 1),
                        touch(420, MotionEvent.ACTION_DOWN, 5, 637), touch(430, MotionEvent.ACTION_UP, 5, 637),
                        touch(440, MotionEvent.ACTION_DOWN, 5, 636), touch(450, MotionEvent.ACTION_UP, 5, 636)));
    }

    @Test
    public void glViewGetsChosenConfigsFormatAndGles2Context()
    {
        ShadowGLSurfaceView view = Shadow.extract(ShadowGLSurfaceView.view());
        // The holder records the pixel format requested for the surface; RGBX_8888 carries no
        // alpha, matching the chosen config.
        assertEquals(PixelFormat.RGBX_8888, view.getFakeSurfaceHolder().getRequestedFormat());

        EGL10 egl = ShadowGLSurfaceView.egl();
        EGLContext context = ShadowGLSurfaceView.context();
        int[] value = new int[1];
        // The config id on the context shows which EGL config was picked.
        egl.eglQueryContext(ShadowGLSurfaceView.display(), context, EGL10.EGL_CONFIG_ID, value);
        assertEquals(3, value[0]); // the host's 8/8/8 config without alpha, depth 24
        // A client version of 2 means the context was created for OpenGL ES 2.
        egl.eglQueryContext(ShadowGLSurfaceView.display(), context, EGL14.EGL_CONTEXT_CLIENT_VERSION, value);
        assertEquals(2, value[0]);

        egl.eglInitialize(ShadowGLSurfaceView.display(), null); // keeps the display up past the release
        // After the view releases its context, a query on it fails with EGL_BAD_CONTEXT.
        ShadowGLSurfaceView.release();
        assertFalse(egl.eglQueryContext(ShadowGLSurfaceView.display(), context, EGL10.EGL_CONFIG_ID, value));
        assertEquals(EGL10.EGL_BAD_CONTEXT, egl.eglGetError());
        // Terminating balances the extra initialize, and surfaceCreated restores a surface for the
        // tests that follow.
        egl.eglTerminate(ShadowGLSurfaceView.display());
        ShadowGLSurfaceView.surfaceCreated();
    }

    @Test
    public void coverRescalesWhenOrientationChanges()
    {
        // The cover is found by type among the root view's children, the same test
        // LaunchedGame.hasCover uses.
        activity.view.showCover();
        ScaledImageView cover = null;
        for (int i = 0; i < activity.view.getChildCount(); i++)
            if (activity.view.getChildAt(i) instanceof ScaledImageView)
                cover = (ScaledImageView) activity.view.getChildAt(i);
        // Laying it out at 960x640 gives a landscape image matrix to compare against.
        cover.layout(0, 0, 960, 640);
        Matrix landscape = new Matrix(cover.getImageMatrix());

        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        // Flips whichever orientation the current configuration holds, so the test does not depend
        // on the default.
        turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        activity.view.onConfigurationChanged(turned);
        // Taken right after the configuration change and before the 640x960 layout, so a
        // difference shows the cover rescaled on the change itself; the later layout must then
        // leave the matrix as it is.
        Matrix turnedNow = new Matrix(cover.getImageMatrix());
        cover.layout(0, 0, 640, 960);

        assertNotEquals(landscape, turnedNow);
        assertEquals(cover.getImageMatrix(), turnedNow);
        // Hidden again so the cover does not stay in the shared activity for later tests.
        activity.view.hideCover();
    }
}
