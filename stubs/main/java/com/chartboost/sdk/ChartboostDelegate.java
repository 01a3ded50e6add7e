/*
 * Stand-in for the Chartboost ads SDK's delegate (com.chartboost.sdk.ChartboostDelegate): the
 * callbacks the Chartboost stand-in makes, each a no-op (or a yes) unless overridden.
 */
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError.CBImpressionError;

public abstract class ChartboostDelegate
{
    public boolean shouldRequestInterstitial(String location)
    {
        return true;
    }

    public boolean shouldDisplayInterstitial(String location)
    {
        return true;
    }

    public void didCacheInterstitial(String location)
    {
    }

    public void didDisplayInterstitial(String location)
    {
    }

    public void didDismissInterstitial(String location)
    {
    }

    public void didClickInterstitial(String location)
    {
    }

    public void didCloseInterstitial(String location)
    {
    }

    public void didFailToLoadInterstitial(String location, CBImpressionError error)
    {
    }
}
