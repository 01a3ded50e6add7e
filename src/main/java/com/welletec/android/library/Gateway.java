/*
 * Declares the native entry points through which Java pushes input, lifecycle, initialisation and
 * render events into native code. Activity access and main-thread posting are forwarded to a
 * private ActivityHandler. That handler is created with the class, so these static forwarders work
 * before any activity is set.
 */
package com.welletec.android.library;

public class Gateway
{
    public static native void inputBackButtonPress(double time);
    public static native void inputOnlineStatus(boolean onlineNow, boolean onWifi);
    /**
     * Each touch carries a pointer id, a phase code and both the current and previous coordinates,
     * so native code can track motion per pointer.
     */
    public static native void inputTouchEvent(double time, int pointerId, int phase, float x, float y, float prevX, float prevY);

    public static native void inputMusicAllowed(boolean playbackEnabled);

    public static native void inputLocalNotificationAction(String id, String action, boolean startupEvent);
    public static native void inputResponseToAskForReview(int answer);

    public static native void inputOptionsButtonPress(double time);

    public static native void nativeActivityCreate(Class<?> bindJava, Object bindNative);
    public static native void nativeActivityDestroy();
    public static native void mainThreadOnInitialisation(boolean initialisedSuccessfully);
    public static native void mainThreadPauseResume(boolean resume);

    public static MainActivity getActivity()
    {
        return backend.getActivity();
    }

    public static void setActivity(MainActivity activity)
    {
        backend.setActivity(activity);
    }

    public static void postToMainThread(Runnable task)
    {
        // NativeGateway sends its market and URL tasks through here rather than through
        // FatApp.mainThreadHandler.
        backend.postToActivity(task);
    }

    public static void shutdown()
    {
        // Detaches the activity from the backend; getActivity's result afterwards depends on
        // ActivityHandler.
        backend.detachActivity();
    }

    public static native void onRenderSurfaceCreated();
    public static native void onRenderSurfaceChanged(int width, int height);
    public static native boolean onRenderDrawFrame();
    static native void mainThreadUpdate();

    static private ActivityHandler backend = new ActivityHandler();
    public static Marker listener = null;
}
