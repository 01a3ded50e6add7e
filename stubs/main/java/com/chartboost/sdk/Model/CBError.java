/*
 * Stand-in for the Chartboost ads SDK's error type (com.chartboost.sdk.Model.CBError): the reasons
 * the Chartboost stand-in gives when an interstitial can't be shown.
 */
package com.chartboost.sdk.Model;

public final class CBError
{
    private CBError()
    {
    }

    public enum CBImpressionError
    {
        NO_AD_FOUND,
        IMPRESSION_ALREADY_VISIBLE
    }
}
