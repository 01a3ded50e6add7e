/*
 * Passes each callback unchanged to the one LifecycleListeners set given at construction, and
 * beyond that keeps only the started flag.
 */
package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * The activity's side of its listeners. started is set once native code is ready.
 */
public class LifecycleDispatcher
{
    /**
     * Stays false until onNativeReady runs, and nothing here resets it, so pause, stop and destroy
     * leave it true.
     */
    public boolean started;
    private final LifecycleListeners listeners;

    public LifecycleDispatcher(LifecycleListeners listeners)
    {
        this.listeners = listeners;
    }

    public void onCreate(Bundle savedInstanceState) { listeners.onCreate(savedInstanceState); }
    public void onStart() { listeners.onStart(); }
    public void onRestart() { listeners.onRestart(); }
    public void onResume() { listeners.onResume(); }
    public void onPause() { listeners.onPause(); }
    public void onStop() { listeners.onStop(); }
    public void onDestroy() { listeners.onDestroy(); }
    public void onWindowFocusChanged(boolean hasFocus) { listeners.onWindowFocusChanged(hasFocus); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { listeners.onActivityResult(requestCode, resultCode, data); }
    public void onSaveInstanceState(Bundle outState) { listeners.onSaveInstanceState(outState); }
    public void onRestoreInstanceState(Bundle savedInstanceState) { listeners.onRestoreInstanceState(savedInstanceState); }
    public void onResumeInitialised() { listeners.onResumeInitialised(); }

    public void onNativeReady()
    {
        // Set before the listeners are told, so a listener that reads started inside onNativeReady
        // already sees true.
        started = true;
        listeners.onNativeReady();
    }

    /**
     * Returns true when any listener handled the press; with no listeners added it returns false.
     */
    public boolean handleBackPressed()
    {
        return listeners.onBackPressed();
    }
}
