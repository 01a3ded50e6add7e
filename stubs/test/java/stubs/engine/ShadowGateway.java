/*
 * Engine stand-in: what the native engine is told through Gateway. Each call is recorded in
 * Engine, in order; a frame always counts as drawn.
 */
package stubs.engine;

import com.welletec.android.library.Gateway;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Locale;

@Implements(Gateway.class)
public class ShadowGateway
{
    @Implementation
    protected static void inputBackButtonPress(double time)
    {
        Engine.record("inputBackButtonPress");
    }

    @Implementation
    protected static void inputOnlineStatus(boolean onlineNow, boolean onWifi)
    {
        Engine.record("inputOnlineStatus online=" + onlineNow + " wifi=" + onWifi);
    }

    @Implementation
    protected static void inputTouchEvent(double time, int pointerId, int phase, float x, float y, float prevX, float prevY)
    {
        Engine.record(String.format(Locale.ROOT, "inputTouchEvent pointer=%d phase=%d x=%.1f y=%.1f", pointerId, phase, x, y));
    }

    @Implementation
    protected static void inputMusicAllowed(boolean playbackEnabled)
    {
        Engine.record("inputMusicAllowed " + playbackEnabled);
    }

    @Implementation
    protected static void inputLocalNotificationAction(String id, String action, boolean startupEvent)
    {
        Engine.record("inputLocalNotificationAction " + id + " " + action + " startup=" + startupEvent);
    }

    @Implementation
    protected static void inputResponseToAskForReview(int answer)
    {
        Engine.record("inputResponseToAskForReview " + answer);
    }

    @Implementation
    protected static void inputOptionsButtonPress(double time)
    {
        Engine.record("inputOptionsButtonPress");
    }

    @Implementation
    protected static void nativeActivityCreate(Class<?> bindJava, Object bindNative)
    {
        Engine.record("nativeActivityCreate " + bindJava.getSimpleName());
    }

    @Implementation
    protected static void nativeActivityDestroy()
    {
        Engine.record("nativeActivityDestroy");
    }

    @Implementation
    protected static void mainThreadOnInitialisation(boolean initialisedSuccessfully)
    {
        Engine.record("mainThreadOnInitialisation " + initialisedSuccessfully);
    }

    @Implementation
    protected static void mainThreadPauseResume(boolean resume)
    {
        Engine.record("mainThreadPauseResume " + resume);
    }

    @Implementation
    protected static void onRenderSurfaceCreated()
    {
        Engine.record("onRenderSurfaceCreated");
    }

    @Implementation
    protected static void onRenderSurfaceChanged(int width, int height)
    {
        Engine.record("onRenderSurfaceChanged " + width + "x" + height);
    }

    @Implementation
    protected static boolean onRenderDrawFrame()
    {
        Engine.record("onRenderDrawFrame");
        return true;
    }

    @Implementation
    protected static void mainThreadUpdate()
    {
        Engine.record("mainThreadUpdate");
    }
}
