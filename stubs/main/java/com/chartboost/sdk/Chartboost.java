/*
 * Stand-in for the Chartboost ads SDK (com.chartboost.sdk.Chartboost), whose ad service can't be
 * had here. It keeps what it is given (ids, lifecycle state, cached and shown locations), sends
 * nothing, and calls the delegate back as the SDK would: a request is asked of
 * shouldRequestInterstitial, a display of shouldDisplayInterstitial, a back press closes and
 * dismisses the ad on screen, and showing a location with no cached ad fails.
 */
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.ArrayList;
import java.util.List;

public final class Chartboost
{
    public static String appId;
    public static String appSignature;
    /** The last lifecycle call: "create", "start", "resume", "pause", "stop" or "destroy". */
    public static String state;
    /** Locations cached and not yet shown, in the order they were cached. */
    public static final List<String> cached = new ArrayList<String>();
    /** Locations shown, in order. */
    public static final List<String> shown = new ArrayList<String>();
    /** The location on screen, or null. */
    public static String showing;
    private static ChartboostDelegate delegate;

    private Chartboost()
    {
    }

    public static void startWithAppId(Activity activity, String id, String signature)
    {
        appId = id;
        appSignature = signature;
    }

    public static void setDelegate(ChartboostDelegate d)
    {
        delegate = d;
    }

    public static void onCreate(Activity activity)
    {
        state = "create";
    }

    public static void onStart(Activity activity)
    {
        state = "start";
    }

    public static void onResume(Activity activity)
    {
        state = "resume";
    }

    public static void onPause(Activity activity)
    {
        state = "pause";
    }

    public static void onStop(Activity activity)
    {
        state = "stop";
    }

    public static void onDestroy(Activity activity)
    {
        state = "destroy";
    }

    /** Closes the ad on screen, if any; true when one was closed. */
    public static boolean onBackPressed()
    {
        String location = showing;
        if (location == null)
            return false;
        showing = null;
        if (delegate != null)
        {
            delegate.didCloseInterstitial(location);
            delegate.didDismissInterstitial(location);
        }
        return true;
    }

    public static void cacheInterstitial(String location)
    {
        if (delegate != null && !delegate.shouldRequestInterstitial(location))
            return;
        cached.add(location);
        if (delegate != null)
            delegate.didCacheInterstitial(location);
    }

    public static void showInterstitial(String location)
    {
        if (showing != null || !cached.contains(location))
        {
            if (delegate != null)
                delegate.didFailToLoadInterstitial(location, showing != null
                        ? CBImpressionError.IMPRESSION_ALREADY_VISIBLE : CBImpressionError.NO_AD_FOUND);
            return;
        }
        if (delegate != null && !delegate.shouldDisplayInterstitial(location))
            return;
        cached.remove(location);
        showing = location;
        shown.add(location);
        if (delegate != null)
            delegate.didDisplayInterstitial(location);
    }
}
