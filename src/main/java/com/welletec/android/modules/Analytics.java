/*
 * Routes analytics calls from native code to Flurry and to a second backend reached through e.a().
 * Flurry setup runs through initAnalytics or initIfNeeded, which set the static initialized flag.
 * startCountly needs that flag and registers a lifecycle listener. A URL set through dispatch kind
 * 0 takes effect only when updateCountly next runs, from startCountly or from the listener's start
 * and stop. dispatch kind 2 records events to either backend by mask.
 */
package com.welletec.android.modules;

import a.a.a.a.e;
import a.a.a.a.j;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.NativeUse;

import java.util.HashMap;
import java.util.Map;

public class Analytics
	{
		/**
		 * Static, unlike the key and URL fields, so CountlyLifecycle reads it directly.
		 */
		static boolean countlyEnabled;
		private static boolean debugEnabled;
		private static boolean initialized;
		private static boolean flurryStarted;
		private String countlyAppKey = "";
		private String countlyUrl = "";

		/**
		 * Starts equal to countlyUrl, so updateCountly does nothing until a different URL is set.
		 */
		private String lastCountlyUrl = "";
		
		
		static void log(String msg) {
			if (debugEnabled) {
				Log.i("FatApp", "Analytics:"+msg);
			}
		}
		
		/**
		 * Unlike initIfNeeded, it does not check initialized, and it passes the application
		 * context rather than the activity.
		 */
		public static void initAnalytics(String identifier, boolean debugEnabled) {
			initFlurry(identifier, debugEnabled, AppGlobals.appContext);
		}
		
		static private void initFlurry(String identifier, boolean debugEnabled, Context context) {
			Analytics.debugEnabled = debugEnabled;
			
			if ((identifier != null) && (!identifier.equals(""))) {
				if (debugEnabled)
				{
					FlurryAgent.setLogLevel(Log.INFO);
					FlurryAgent.setLogEnabled(true);
				} else {
					FlurryAgent.setLogEnabled(false);
				}
				FlurryAgent.setLogEvents(true);

				FlurryAgent.init(context, identifier);
				
				AppGlobals.lifecycle.addListener(new FlurryLifecycle());
				flurryStarted = true;
			}
			else
				Log.i("FatApp", "Analytics:not initialising Flurry : flurry identifier has not been supplied");
			
			// Set even when Flurry was skipped, so startCountly and initIfNeeded treat analytics
			// as initialised.
			initialized = true;
		}
		
		@NativeUse
		public static void initIfNeeded(String identifier, boolean debugEnabled) {
			if (!initialized) {
				initFlurry(identifier, debugEnabled, AppGlobals.activity);
			}
		}

		void updateCountly() {
			if (!lastCountlyUrl.equals(countlyUrl)) {
				// Example: a change from "" to a URL sets up and enables the backend; a later
				// change back to "" only clears countlyEnabled.
				if (countlyUrl.isEmpty()) {
					log("disabling logging to countly");
					countlyEnabled = false;
				} else {
					log("enabling logging to countly server " + countlyUrl);
					j idMode = j.ADVERTISING_ID;
					e.a().a(
							AppGlobals.appContext,
							countlyUrl,
							countlyAppKey,
							null,
									idMode);
					countlyEnabled = true;
				}
				lastCountlyUrl = countlyUrl;
			}
		}
		
		void recordEvent(int targetMask, int endEvent, int count, double sum, String name, String[] customObjectSegments)
		{
			// key/value pairs, stopping at the first incomplete or empty pair
			Map<String, String> parameters = new HashMap<String, String>();
			// Example: {"a","1","b",""} gives {a=1}, and {"a","1","b"} also gives {a=1}, since the
			// odd last entry has no value.
			for (int i=0; i<customObjectSegments.length;)
			{
				if (i+1 >= customObjectSegments.length) break;
				if (customObjectSegments[i].length() == 0) break;
				if (customObjectSegments[i+1].length() == 0) break;
				parameters.put(customObjectSegments[i], customObjectSegments[i+1]);
				++i; ++i;
			}
			
			log("mask:"+targetMask+":event:"+name);

			// Bit 0 of targetMask routes to Flurry and bit 1 to the second backend, so 3 sends to
			// both. endEvent 0 is a plain event, 1 starts a timed event, 2 ends it, and any other
			// value goes nowhere.
			if (((targetMask & 1) != 0)&&
				(flurryStarted))
			{
				if (endEvent==0) {
					log("flurry:logEvent:"+FlurryAgent.logEvent(name, parameters, false));
				} else if (endEvent==1) {
					log("flurry:logEvent:"+FlurryAgent.logEvent(name, parameters, true));
				} else if (endEvent==2) {
					FlurryAgent.endTimedEvent(name, parameters);
					log("flurry:endTimedEvent");
				}
			}
			
			// count and sum are used only on this path, which also requires endEvent 0.
			if (((targetMask&2)!=0) && 
				(countlyEnabled) && 
				(endEvent==0))
			{
				e.a().a(
						name,
						parameters,
						count,
						sum);
				
				log("countly:recordEvent");
			}
		}
		
		void setCountlyUrl(String url) {
			countlyUrl = url;
		}
		
		void startCountly(String appKey)
		{
			// Precondition: initAnalytics or initIfNeeded must have run first, or this throws.
			if (!initialized) {
				Log.i("FatApp", "Analytics:developer error:oneTimeInit() not called");
				throw new RuntimeException();
			}
			
			// A null or empty key skips the listener and updateCountly, so events never reach the
			// second backend.
			if ((appKey != null) && (appKey.length() > 0))
			{
				if (debugEnabled) {
					log("enabling countly debug output");
					e.a().a(debugEnabled);
				}
				countlyAppKey = appKey;
				AppGlobals.lifecycle.addListener(new CountlyLifecycle(this));
				updateCountly();
			}
			else
				Log.i("FatApp", "Analytics:not initialising Countly : app ID has not been supplied");
		}
		
		@NativeUse
		private void dispatch(final int kind, final Object[] objects) {
			// Kinds other than 0, 1 and 2 are ignored; for kind 2 the six entries must be Integer,
			// Integer, Integer, Double, String and String[], or the casts throw.
			switch (kind) {
				case 2:
					recordEvent(
							(Integer) objects[0],
							(Integer) objects[1],
							(Integer) objects[2],
							(Double) objects[3],
							(String) objects[4],
							(String[]) objects[5]);
					break;
				case 0:
					setCountlyUrl((String) objects[0]);
					break;
				case 1:
					startCountly((String) objects[0]);
					break;
			}
		}
	}
