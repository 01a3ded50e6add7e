package com.welletec.fatapptrunk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.welletec.fatapptrunk.lifecycle.LifecycleListeners;

/**
 * Process-wide references shared by the framework.
 */
public final class AppGlobals
{
    /**
     * Set once by FatApp.initialiseRuntime; it doubles as the "runtime initialised" flag.
     */
    public static Context appContext;
    public static Activity activity;
    public static Handler mainHandler;
    public static View view;

    /**
     * Process-wide lifecycle listeners; the activity's own listeners forward every event here.
     */
    public static final LifecycleListeners lifecycle = new LifecycleListeners();

    private AppGlobals()
    {
    }
}
