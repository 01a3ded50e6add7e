package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the activity's lifecycle events. Every method does nothing unless overridden.
 */
public abstract class LifecycleListener
{
    public void onCreate(Bundle savedInstanceState) {}
    public void onStart() {}
    public void onRestart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
    public void onWindowFocusChanged(boolean hasFocus) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onSaveInstanceState(Bundle outState) {}
    public void onRestoreInstanceState(Bundle savedInstanceState) {}
    public void onResumeInitialised() {}
    public void onNativeReady() {}

    /**
     * @return true when the listener handled the back press.
     */
    public boolean onBackPressed()
    {
        return false;
    }
}
