package com.welletec.android.library;

import android.app.Activity;

/**
 * The activityStart task: runs on the run-level thread when level 0 is first reached, after the
 * session's earlier start tasks have stored the strings initialiseApp reads.
 */
final class InitialiseAppTask implements Runnable
{
    final Activity activity;

    InitialiseAppTask(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        FatApp.initialiseApp(activity);
    }
}
