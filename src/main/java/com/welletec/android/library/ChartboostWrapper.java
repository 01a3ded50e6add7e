/*
 * Wraps the Chartboost SDK so that native code can control interstitial ads through two locations,
 * an external one and an internal one. The native-facing methods post their changes to the main
 * thread, where they update flags and call refreshCaching to decide which locations to pre-load.
 * startSdk must run before caching or showing does anything, and the activity lifecycle methods
 * forward to the SDK only once it has started. The delegate decides at display time whether an ad
 * may appear, and it tracks whether one is on screen.
 */
package com.welletec.android.library;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.welletec.fatapptrunk.NativeUse;

import java.util.HashSet;

public class ChartboostWrapper {
    boolean sdkStarted;
    /**
     * Volatile because the delegate callbacks write it, while displayingChartboostInterstitial
     * reads it directly on the caller's thread rather than through the main-thread handler.
     */
    volatile boolean displayingInterstitial;
    private String appId;
    private String appSignature;

	final String externalLocation;
	final String internalLocation;
	
	private HashSet<String> externalLocations = new HashSet<String>();
	private HashSet<String> internalLocations = new HashSet<String>();
	/**
	 * Locations already passed to cacheInterstitial, so loadLocation requests each location at
	 * most once.
	 */
	private HashSet<String> cachedLocations = new HashSet<String>();
	
	boolean internalCached,externalCached;
	boolean internalAfterIap,externalAfterIap;
	boolean iapPurchased;
	boolean interstitialsWanted;
	boolean interstitialsAllowed;
		
	/**
	 * appInfo holds the id, signature and location prefix at indexes 0 to 2. With null appInfo the
	 * id and signature stay null, so startSdk leaves the SDK off.
	 */
	public ChartboostWrapper(String[] appInfo)
	{
		if (appInfo!=null)
		{
			appId = appInfo[0];
			appSignature = appInfo[1];
		}
		String chartboostPrefix = appInfo != null ? appInfo[2] : null;

		externalLocation = chartboostPrefix + "_external";
		internalLocation = chartboostPrefix + "_internal";
		
		externalLocations.add(externalLocation);
		internalLocations.add(internalLocation);
	}

    private ChartboostDelegate delegate = new ChartboostDelegate()
    {
    	@Override
        public boolean shouldRequestInterstitial(String location) {
            // Interstitial requests are always permitted.
            return true;
        }
        @Override
        public boolean shouldDisplayInterstitial(String location) {
            // An interstitial is about to be displayed.
            // Only shown while interstitials are allowed.

        	boolean rv = interstitialsAllowed;
        	// Marked before the ad appears so that native code sees it as displaying straight
        	// away.
        	if (rv)
        		displayingInterstitial = true;
            return rv;
        }
        @Override
        public void didCacheInterstitial(String location) {
            // An interstitial has been cached and is now ready to be displayed.
        }
        @Override
        public void didDisplayInterstitial(String location) {
            // Called after an interstitial has been displayed on the screen.
        }
        @Override
        public void didDismissInterstitial(String location) {
            // Called after an interstitial has been dismissed.
        	Chartboost.cacheInterstitial(location);
        	displayingInterstitial = false;
        }
        @Override
        public void didClickInterstitial(String location) {
            // Called after a user has clicked an interstitial.
        }
        @Override
        public void didCloseInterstitial(String location) {
            // Called after an interstitial has been closed.
        }
        @Override
        public void didFailToLoadInterstitial(String location, CBImpressionError error) { 
        	displayingInterstitial = false;
        }
    };
	private void loadLocation(String location) {
		if (!cachedLocations.contains(location))
		{
			// A null location is requested from the SDK as "Default" but is recorded as null.
			if (location==null)
				Chartboost.cacheInterstitial("Default");
			else
				Chartboost.cacheInterstitial(location);
			cachedLocations.add(location);
		}
	}
    final void refreshCaching()
	{
		// Ads stay wanted unless IAP-stopping is set for this source and a purchase exists. For
		// example, wanted=true, externalAfterIap=true and iapPurchased=true give external=false.
		boolean external = interstitialsWanted && ( !externalAfterIap || !iapPurchased );
		boolean internal = interstitialsWanted && ( !internalAfterIap || !iapPurchased );

		if (sdkStarted)
		{
			// Loads only when a source changes from off to on. The flags below are updated even
			// when the SDK has not started.
			if (external && !externalCached)
				for (String s : externalLocations)
					loadLocation(s);
			if (internal && !internalCached)
				for (String s : internalLocations)
					loadLocation(s);
		}
		externalCached = external;
		internalCached = internal;
	}
	public void startSdk(Activity activity)
    {
		// Both the id and the signature are required. Otherwise every SDK call in this class is
		// skipped.
		sdkStarted = (appId!=null && appSignature!=null);
    	if (sdkStarted)
    	{
        	Chartboost.startWithAppId(activity, appId, appSignature);
        	Chartboost.setDelegate(delegate);
        	Chartboost.onCreate(activity); 
        }
    }

	public boolean handleBackPressed()
	{		
		// The short-circuit keeps the SDK from being called before it has started.
		return sdkStarted  && Chartboost.onBackPressed();
	}
	
	@NativeUse
	protected void allowAndRequestInterstitial(final int[] priority)
	{
    	FatApp.mainThreadHandler.post(new Runnable(){
    		public void run() {
				interstitialsAllowed = true;
		    	if (sdkStarted)
		    	{
			    	// Reads the first two priority entries and shows the first one that is cached:
			    	// 1 means external and 2 means internal. With {2,1} and only external cached,
			    	// i=0 skips, then i=1 shows externalLocation.
			    	for (int i=0 ; i<2 ; i++)
			    	{
			    		String location = null;
			    		
			    		switch(priority[i])
			    		{
			    			case 1:
			    				if (externalCached)
			    					location = externalLocation;
			    				break;
			    			case 2:
			    				if (internalCached)
			    					location = internalLocation;
			    				break;
			    		}
			    		if (location != null)
			    		{
							Chartboost.showInterstitial(location);
							// Stops after the first ad is shown, so a single request never shows
							// two ads.
							break;
			    		}
			    	}
		    	}
    		}
    	});
    	
	}
	@NativeUse
	protected void allowInterstitials(final boolean allow)
	{	    	
    	FatApp.mainThreadHandler.post(new Runnable(){
    		public void run() {
    		interstitialsAllowed = allow;
    		}
    	});
	}

    public void onActivityStart(Activity activity)
    {
    	if (sdkStarted)
    		Chartboost.onStart(activity);
    }
    public void onActivityStop(Activity activity)
    {
    	if (sdkStarted)
    		Chartboost.onStop(activity);
    }
    public void onActivityPause(Activity activity)
    {
    	if (sdkStarted)
    		Chartboost.onPause(activity);
    }
    public void onActivityDestroy(Activity activity)
    {
    	if (sdkStarted)
    		Chartboost.onDestroy(activity);
    }

	@NativeUse
    protected boolean displayingChartboostInterstitial() {
		return displayingInterstitial;
	}
    public void onActivityResume(Activity activity)
    {
    	if (sdkStarted)
    		Chartboost.onResume(activity);
    }
    @NativeUse
    protected void haveIAP(final boolean val)
    {
    	FatApp.mainThreadHandler.post(new Runnable(){
    		@Override
    		public void run() {
		    	iapPurchased = val;
		    	refreshCaching();
    		}
    	});
    }
    @NativeUse
    protected void stopInterstitialsAfterIAP(final int source, final boolean val)
    {
    	FatApp.mainThreadHandler.post(new Runnable(){
    		@Override
    		public void run() {
		    	// Source 1 is external and source 2 is internal. Any other value changes neither
		    	// flag but still refreshes caching.
		    	if (source == 1)
		    		externalAfterIap = val;
		    	else
			    	if (source == 2)
			    		internalAfterIap = val;
		    	
		    	refreshCaching();
    		}
    	});
    }
    @NativeUse
    protected void useInterstitials(final boolean val)
    {
    	FatApp.mainThreadHandler.post(new Runnable(){
    		@Override
    		public void run() {
		    	interstitialsWanted = val;
		    	refreshCaching();
    		}
    	});
    }

}
