/*
 * Ties the second backend's sessions to the app lifecycle and refreshes its URL state on start and
 * stop.
 */
package com.welletec.android.modules;

import a.a.a.a.e;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.lifecycle.LifecycleListener;

class CountlyLifecycle extends LifecycleListener
    {
    	CountlyLifecycle(Analytics owner) {
			this.owner = owner;
		}
    	final Analytics owner;
    	@Override
    	public void onStart()
    	{
    		// Updated first, so a URL set while stopped is applied before the start call.
    		owner.updateCountly();
    		if (Analytics.countlyEnabled) {
	        	e.a().a(AppGlobals.activity);
    		}
    	}
    		
    	@Override
    	public void onStop()
    	{
    		// The stop call runs before the update, so a backend about to be disabled still
    		// receives it.
    		if (Analytics.countlyEnabled) {
	    		e.a().d();
    		}
    		owner.updateCountly();
    	}
    }
