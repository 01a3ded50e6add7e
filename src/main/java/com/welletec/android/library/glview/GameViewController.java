/*
 * Drives the game surface and related services from the activity lifecycle. onResume and onPause
 * register or unregister the accelerometer and battery receiver and tell the audio manager, then
 * all lifecycle and focus changes end in syncRenderState. That method compares the flags kept here
 * with shared app state to start or stop the game, resume or pause rendering, and resume or pause
 * the native main thread, doing each step only on a change.
 */
package com.welletec.android.library.glview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;

import com.welletec.android.library.BatteryListener;
import com.welletec.android.library.BatteryLowReceiver;
import com.welletec.android.library.FatApp;
import com.welletec.android.library.Gateway;
import com.welletec.android.library.LackOfAudioDialog;
import com.welletec.android.library.MainActivity;
import com.welletec.fatapptrunk.lifecycle.LifecycleListener;
import com.welletec.fatappframework.FatAppProcess;
import com.welletec.fatappframework.ObjectNames;

public class GameViewController extends LifecycleListener implements BatteryListener
{
    /**
     * Reset to false in the constructor, so the log calls stay off unless that line changes.
     */
    private static boolean debugLogging = false;
    private final MainActivity activity;
    private final GameSurfaceView surfaceView;
    private SensorManager sensorManager;
    private BatteryLowReceiver batteryLowReceiver;
    /**
     * Created in onCreate and removed in onDestroy; when run it only calls syncRenderState.
     */
    private Runnable updateRunnable;
    /**
     * Set when the lack-of-audio dialog is shown and cleared when rendering pauses.
     */
    private boolean lackOfAudioShown;
    /**
     * True between notifyRestored and notifySuspended.
     */
    private boolean gameStarted;
    /**
     * Last window focus reported to onWindowFocusChanged.
     */
    private boolean hasFocus;
    /**
     * Whether surfaceView.onResume was called without a later onPause.
     */
    private boolean renderResumed;
    /**
     * Whether the native main thread was last told to resume.
     */
    private boolean mainThreadResumed;
    private boolean resumed;

    public GameViewController(MainActivity activity,GameSurfaceView surfaceView)
    {
        GameViewController.debugLogging = false;
        if (GameViewController.debugLogging)
        {
            Log.i("GameViewController", logTag() + " <init>");
        }

        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        batteryLowReceiver = new BatteryLowReceiver(activity, this);

        this.activity = activity;
        this.surfaceView = surfaceView;
    }

    @Override
    public void onCreate(Bundle savedState)
    {
        if (GameViewController.debugLogging)
        {
            Log.i("GameViewController", logTag() + " onCreate");
        }

        updateRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                syncRenderState();
            }
        };

        // Posts one sync at creation; the same runnable is removed in onDestroy.
        FatApp.mainThreadHandler.postRunnable(updateRunnable);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        if (GameViewController.debugLogging)
        {
            Log.i("GameViewController", logTag() + " onWindowFocusChanged:" + hasFocus);
        }

        this.hasFocus = hasFocus;
        syncRenderState();
    }

    @Override
    public void onPause()
    {
        if (GameViewController.debugLogging)
        {
            Log.i("GameViewController", logTag() + " onPause");
        }

        FatApp.audioStubManager.notifyPaused();
        batteryLowReceiver.unregister();
        sensorManager.unregisterListener(FatAppProcess.getInstance().touchInput);
        // resumed is cleared before syncRenderState, so it takes the stopping branch.
        resumed = false;

        syncRenderState();
    }

    @Override
    public void onStart()
    {
        if (GameViewController.debugLogging)
        {
            Log.i("GameViewController", logTag() + " onStart");
        }
    }

    @Override
    public void onBatteryLow()
    {
        if (GameViewController.debugLogging)
        {
            Log.i("GameViewController", logTag() + " onLowBatteryWarning");
        }

        // Pauses and at once resumes the native main thread, but only while it is running, so a
        // paused thread stays paused.
        if (mainThreadResumed)
        {
            Gateway.mainThreadPauseResume(false);
            Gateway.mainThreadPauseResume(true);
        }
    }

    @Override
    public void onStop()
    {
        if (GameViewController.debugLogging)
        {
            Log.i("GameViewController", logTag() + " onStop");
        }
    }

    @Override
    public void onDestroy()
    {
        if (GameViewController.debugLogging)
        {
            Log.i("GameViewController", logTag() + " onDestroy");
        }

        FatApp.mainThreadHandler.removeRunnable(updateRunnable);
        // Pauses the surface if it is still rendering, so it never stays resumed after destroy.
        if (renderResumed)
        {
            surfaceView.onPause();
            renderResumed = false;
        }
    }

    @Override
    public void onResume()
    {
        if (GameViewController.debugLogging)
        {
            Log.i("GameViewController", logTag() + " onResume");
        }

        // The audio manager is resumed before the flag is set and the sync runs.
        FatApp.audioStubManager.notifyResumed();
        sensorManager.registerListener(FatAppProcess.getInstance().touchInput, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        batteryLowReceiver.register();
        resumed = true;

        syncRenderState();
    }

    /**
     * Can run any number of times. Each flag guards its own transition, so each action runs once
     * per change of resumed, hasFocus or the native callback state.
     */
    void syncRenderState()
    {
        if (resumed)
        {
            // Needs a frame already drawn since rendering last started and the audio pause count
            // at zero; until both hold, later syncs retry.
            if (!gameStarted && FatApp.stateFlags.rendering && FatApp.stateFlags.audioActive)
            {
                activity.handleNotificationAction();
                FatApp.audioStubManager.notifyRestored();
                gameStarted = true;
            }

            // The dialog is shown at most once per render resume, because lackOfAudioShown is reset
            // when rendering pauses.
            if (!lackOfAudioShown && FatApp.stateFlags.restartRequested)
            {
                LackOfAudioDialog.show();
                lackOfAudioShown = true;
            }

            // While resumed but without focus the surface stays paused; the first sync with focus
            // resumes it.
            if (!renderResumed && hasFocus)
            {
                if (GameViewController.debugLogging)
                {
                    Log.i("GameViewController", logTag() + " render resume");
                }

                surfaceView.onResume();
                renderResumed = true;
            }
        }
        else
        {
            if (renderResumed)
            {
                if (GameViewController.debugLogging)
                {
                    Log.i("GameViewController", logTag() + " pause render");
                }

                surfaceView.onPause();
                // Cleared so the next start of the game waits for a freshly drawn frame.
                FatApp.stateFlags.rendering = false;
                renderResumed = false;
                lackOfAudioShown = false;
            }

            // Suspending the audio also clears the restart request.
            if (gameStarted)
            {
                activity.clearNotification();
                FatApp.audioStubManager.notifySuspended();
                gameStarted = false;
            }
        }

        // Example: resumed and focused, then focus is lost. renderResumed stays true, but isActive
        // becomes false, so only the native main thread is paused; when focus returns, the thread
        // resumes.
        boolean isActive = renderResumed && hasFocus;
        if (mainThreadResumed)
        {
            if (!isActive)
            {
                Gateway.mainThreadPauseResume(false);
                mainThreadResumed = false;
            }
        }
        else if (!mainThreadResumed && isActive)
        {
            Gateway.mainThreadPauseResume(true);
            mainThreadResumed = true;
        }
    }

    @Override
	public void onRestart()
    {
		if (GameViewController.debugLogging)
        {
			Log.i("GameViewController", logTag() + " onRestart");
		}
	}

    protected String logTag()
    {
        // Suffix derived from this object, used to tell instances apart in the log.
        return ObjectNames.hashSuffix(this);
    }
}
