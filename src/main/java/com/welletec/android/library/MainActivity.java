/*
 * Hosts the game view and drives startup. onCreate puts up a cover, registers the activity with
 * AppGlobals and Gateway, and asks RunLevelManager for level 0. Once initialised,
 * onNativeCodeInitialised asks for level 1 and creates the native activity. When level 1 is
 * reached, onNativeCodeReady calls finishStartup, which starts the game view. The cover drops only
 * after both finishStartup and a 3-second splash timer from onStart. Lifecycle callbacks are
 * forwarded to a LifecycleDispatcher. Notification actions are held until
 * handleNotificationAction, and deferred callbacks use weak references plus destroyed to skip dead
 * instances.
 */
package com.welletec.android.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.WindowManager;

import com.welletec.fatappframework.DialogHelper;
import com.welletec.fatappframework.ObjectNames;
import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.lifecycle.LifecycleDispatcher;
import com.welletec.fatapptrunk.lifecycle.LifecycleListeners;
import com.welletec.notifications.NotificationIntents;

import java.lang.ref.WeakReference;

public class MainActivity extends Activity
{
    /**
     * Set in onDestroy. The deferred callbacks and finishStartup check it and do nothing for a
     * destroyed instance.
     */
    protected boolean destroyed = false;
    protected boolean active;
    /**
     * True from onCreate until the splash runnable fires.
     */
    protected boolean showSplash;
    /**
     * True from onCreate until finishStartup.
     */
    protected boolean awaitingEngine;
    protected LifecycleDispatcher lifecycle;
    public final LifecycleListeners lifecycleEvents = new LifecycleListeners();
    public com.welletec.android.library.glview.ViewManager view = null;
    /**
     * The current splash timer. onStop nulls it and each onStart replaces it, so only the latest
     * timer can clear showSplash.
     */
    protected Runnable splashRunnable;
    String pendingNotificationAction = null;
    String pendingNotificationData = null;
    /**
     * True when the action came from the launch intent in onCreate, false when it came from
     * onNewIntent.
     */
    boolean launchedFromNotification = false;

    public MainActivity()
    {
    }

    /**
     * The cover is hidden only when the splash timer has fired and finishStartup has cleared
     * awaitingEngine.
     */
    final void resumeRendering()
    {
        // Example: the splash fires at 3000 ms while the engine is still loading, so showSplash is
        // false but awaitingEngine is true and the cover stays. finishStartup later clears
        // awaitingEngine and calls this again, which hides the cover.
        if (active && !showSplash && !awaitingEngine)
        {
            view.hideCover();
            active = true;
        }
    }

    protected String describeActivity()
    {
        return ObjectNames.hashSuffix(this);
    }

    public void handleNotificationAction()
    {
        // Delivered once, then cleared. launchedFromNotification keeps its last value.
        if (pendingNotificationAction != null)
        {
            Gateway.inputLocalNotificationAction(pendingNotificationAction, pendingNotificationData, launchedFromNotification);
            pendingNotificationAction = null;
            pendingNotificationData = null;
        }
    }

    public void clearNotification()
    {
        pendingNotificationAction = null;
        pendingNotificationData = null;
    }

    void onNativeCodeInitialised()
    {
        Log.i("MainActivity", describeActivity() + " (onNativeCodeInitialised)");
        // Level 1 is requested before the ready callback is queued. postWhenRunning holds that
        // callback until RunLevelManager reaches level 1.
        RunLevelManager.requestRunLevel(1);
        // The weak reference keeps the queued callback from holding a finished activity. The
        // destroyed check skips one that still exists.
        final WeakReference<MainActivity> reference = new WeakReference<MainActivity>(this);

        RunLevelManager.postWhenRunning(new Runnable()
        {
            @Override
            public void run()
            {
                MainActivity activity = reference.get();

                if (activity != null && !activity.destroyed)
                {
                    activity.onNativeCodeReady();
                }
            }
        });

        Gateway.nativeActivityCreate(NativeGateway.class, AppGlobals.appContext);
        FatApp.blockUntilReleased();
    }

    void onNativeCodeReady()
    {
        Log.i("MainActivity", describeActivity() + " (onNativeCodeReady)");
        finishStartup();
    }

    /**
     * Does nothing after onDestroy. Clearing awaitingEngine lets resumeRendering hide the cover if
     * the splash timer has already fired.
     */
    void finishStartup()
    {
        if (!destroyed)
        {
            DialogHelper.showAutoHapticWarningIfNeeded();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            view.startGameView();
            // awaitingEngine must be cleared before resumeRendering, or the cover would stay up
            // even if the splash timer had fired.
            awaitingEngine = false;
            resumeRendering();
            // Listeners hear of native readiness only after the game view has started.
            lifecycle.onNativeReady();
        }
    }

    public void cancelAndFinish()
    {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("MainActivity", describeActivity() + " onActivityResult");
        lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onBackPressed()
    {
        Log.i("MainActivity", describeActivity() + " onBackPressed");
        // Before the lifecycle has started, and also once FatApp is initialised, back finishes the
        // activity. Otherwise lifecycle listeners get the first chance to handle it, and only an
        // unhandled press goes to Gateway with the current uptime.
        if (lifecycle.started)
        {
            if (FatApp.initialised)
            {
                this.cancelAndFinish();
            } else
            {
                if (!lifecycle.handleBackPressed())
                    Gateway.inputBackButtonPress(SystemClock.uptimeMillis());
            }
        } else
        {
            this.cancelAndFinish();
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        Log.i("MainActivity", describeActivity() + " onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        view.onConfigurationChanged(newConfig);
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        Log.i("MainActivity", describeActivity() + " onCreate");
        super.onCreate(savedInstanceState);

        // Notification fields are recorded only when the intent carries an action.
        String action = NotificationIntents.getAction(getIntent());
        String data = NotificationIntents.getData(getIntent());

        if (action != null)
        {
            pendingNotificationAction = action;
            pendingNotificationData = data;
            launchedFromNotification = true;
        }

        view = new com.welletec.android.library.glview.ViewManager(this, this.getResources().getConfiguration());
        // The cover stays up while showSplash or awaitingEngine is set. Both the splash timer
        // and finishStartup must clear them before rendering shows.
        view.showCover();
        active = true;
        showSplash = true;
        awaitingEngine = true;
        setContentView(view);
        lifecycle = new LifecycleDispatcher(lifecycleEvents);
        // Both globals are set here and cleared in onDestroy.
        AppGlobals.activity = this;
        AppGlobals.view = view;

        // The global listener is added before lifecycle.onCreate so it receives the create event.
        lifecycleEvents.addListener(AppGlobals.lifecycle);
        lifecycle.onCreate(savedInstanceState);
        Gateway.setActivity(this);
        FatApp.initialiseRuntime(null, null);
        // Level 0 makes the run-level thread run its init runnable and then post the queued
        // startup runnables to the main handler.
        RunLevelManager.requestRunLevel(0);

        // The callback is queued only while FatApp is not initialised. postWhenInitialised posts
        // it straight to the main handler if level 0 is already reached, and otherwise holds it
        // until then.
        if (!FatApp.initialised)
        {
            final WeakReference<MainActivity> reference = new WeakReference<MainActivity>(this);
            RunLevelManager.postWhenInitialised(new Runnable()
            {
                @Override
                public void run()
                {
                    MainActivity activity = reference.get();

                    if (activity != null && !activity.destroyed)
                    {
                        activity.onNativeCodeInitialised();
                    }
                }
            });
        }

        // Setup so we default to controlling music specifically.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override public void onDestroy()
    {
        Log.i("MainActivity", describeActivity() + " onDestroy");
        // Set first so callbacks already posted see it and skip this instance.
        destroyed = true;
        // Cleared so onResume and AudioFocusHelper.refocus stop requesting focus.
        FatApp.audioFocus = false;
        Gateway.shutdown();
        // Drops the run level back to 0, which runs the level-down runnable if level 1 had been
        // reached.
        RunLevelManager.requestRunLevel(0);
        lifecycle.onDestroy();
        AppGlobals.activity = null;
        AppGlobals.view = null;
        super.onDestroy();
    }

    @Override protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        String action = NotificationIntents.getAction(intent);
        String data = NotificationIntents.getData(intent);
        if (action != null)
        {
            pendingNotificationAction = action;
            pendingNotificationData = data;
            // A new intent only stores the action; it is delivered later through
            // handleNotificationAction.
            launchedFromNotification = false;
        }
    }

    @Override public void onPause()
    {
        Log.i("MainActivity", describeActivity() + " onPause");
        super.onPause();
        lifecycle.onPause();
        // Focus is given up on every pause and requested again in onResume while FatApp.audioFocus
        // is set.
        FatApp.audioFocusController.abandonFocus();
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu)
    {
        Log.i("MainActivity", describeActivity() + " onPrepareOptionsMenu");
        Gateway.inputOptionsButtonPress(SystemClock.uptimeMillis());

        // Returning false means no options menu is shown; the press goes to Gateway instead.
        return false;
    }

    @Override public void onRestart()
    {
        Log.i("MainActivity", describeActivity() + " onRestart");
        super.onRestart();
        lifecycle.onRestart();
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        lifecycle.onRestoreInstanceState(savedInstanceState);
    }

    @Override public void onResume()
    {
        Log.i("MainActivity", describeActivity() + " onResume");
        super.onResume();
        lifecycle.onResume();

        if (lifecycle.started)
        {
            // OR-assignment, so once FatApp.initialised is true it stays true here.
            FatApp.initialised |= FatApp.isBulldogProcessRunning((Context) this);

            if (FatApp.initialised)
            {
                lifecycle.onResumeInitialised();
                view.removeSplash();
            }
        }

        view.restoreImmersive(getWindow().getDecorView());

        if (FatApp.audioFocus)
            FatApp.audioFocusController.requestFocus();
    }

    @Override protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        lifecycle.onSaveInstanceState(outState);
    }

    @Override public void onStart()
    {
        Log.i("MainActivity", describeActivity() + " onStart");
        super.onStart();
        lifecycle.onStart();
        // The timer starts only while the splash is still pending, so an onStart after it has
        // fired posts nothing.
        if (showSplash)
        {
            final WeakReference<MainActivity> reference = new WeakReference<MainActivity>(this);
            splashRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    MainActivity activity = reference.get();

                    // Example: onStart at 0 ms, onStop at 1000 ms, onStart again at 2000 ms. The
                    // first timer fires at 3000 ms, sees a different runnable and does nothing.
                    // The second fires at 5000 ms and clears showSplash.
                    if (activity != null && activity.splashRunnable == this)
                    {
                        activity.showSplash = false;
                        activity.resumeRendering();
                    }
                }
            };

            AppGlobals.mainHandler.postDelayed(splashRunnable, 3000L);
        }
    }

    @Override public void onStop()
    {
        Log.i("MainActivity", describeActivity() + " onStop");
        super.onStop();
        lifecycle.onStop();
        // Nulling the field disarms a timer that is still pending, because of the identity check
        // in its run method.
        splashRunnable = null;
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        Log.i("MainActivity", describeActivity() + " onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);
        lifecycle.onWindowFocusChanged(hasFocus);
        // Immersive mode follows window focus; onResume restores it as well.
        view.setImmersive(hasFocus, getWindow().getDecorView());
    }
}
