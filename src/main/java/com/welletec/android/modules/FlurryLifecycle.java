/*
 * Opens a Flurry session for the current activity on start and ends it on stop; it is registered
 * only when Flurry was given an identifier.
 */
package com.welletec.android.modules;

import com.flurry.android.FlurryAgent;
import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.lifecycle.LifecycleListener;

final class FlurryLifecycle extends LifecycleListener
    {
    	@Override
    	public void onStart()
    	{
    		FlurryAgent.onStartSession(AppGlobals.activity);
    	}
    		
    	@Override
    	public void onStop()
    	{
    		FlurryAgent.onEndSession(AppGlobals.activity);
    	}
    }
