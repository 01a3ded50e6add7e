/*
 * The tests share one launched game kept in static fields and created by the first call to
 * launch(); the fixed name order runs the ads test first. The cached list is static as well, so
 * each test clears it before asserting on it.
 */
package com.welletec.android.library;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.engine.Engine;
import stubs.engine.ShadowFatApp;

/** Interstitial ads and the social manager, as the engine drives them. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdsAndSocialTest
{
    private static ActivityController<SugarRushActivity> controller;
    private static SugarRushActivity game;

    /** Launches the game once per JVM, with Chartboost ids from the engine. */
    private static void launch()
    {
        if (game != null)
            return;
        // Set before create so the launched game starts the SDK with them; the third id becomes
        // the prefix of the location names, which gives sugar_external and sugar_internal below.
        ShadowFatApp.chartboostIds = new String[] {"cb-app", "cb-signature", "sugar"};
        controller = LaunchedGame.create();
        game = LaunchedGame.ready(controller);
        // Waits until the SDK state reaches resume before any assertion reads it.
        LaunchedGame.until(() -> "resume".equals(Chartboost.state));
    }

    /** The end of a game frame: what the engine posted reaches the UI thread. */
    private static void frame()
    {
        FatApp.mainThreadHandler.drain();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adsCacheOnceShowByPriorityAndFollowTheActivity()
    {
        launch();
        assertEquals("resume", Chartboost.state);
        assertEquals("cb-app", Chartboost.appId);
        assertEquals("cb-signature", Chartboost.appSignature);
        Chartboost.cached.clear();
        ChartboostWrapper ads = FatApp.chartboost;

        // Calling it twice still caches each location only once, which the exact two-entry list
        // checks.
        ads.useInterstitials(true);
        ads.useInterstitials(true);
        frame();
        assertEquals(asList("sugar_external", "sugar_internal"), Chartboost.cached);

        // With priorities 2 then 1, exactly one interstitial is shown after the frame: the
        // internal one.
        ads.allowAndRequestInterstitial(new int[] {2, 1});
        frame();
        assertEquals(asList("sugar_internal"), Chartboost.shown);
        assertTrue(ads.displayingChartboostInterstitial());

        // Back closes the ad through ChartboostLifecycle; the engine never hears of that press.
        game.onBackPressed();
        assertFalse(ads.displayingChartboostInterstitial());
        assertFalse(Engine.saw("inputBackButtonPress"));
        // Closing the ad leaves both locations cached, and no re-cache adds entries.
        assertEquals(asList("sugar_external", "sugar_internal"), Chartboost.cached);

        // After a purchase, external ads stop: priority 1 is passed over.
        ads.stopInterstitialsAfterIAP(1, true);
        ads.haveIAP(true);
        ads.allowAndRequestInterstitial(new int[] {1, 2});
        frame();
        // The shown list gains a second internal entry, so external is still skipped and each
        // request shows one ad.
        assertEquals(asList("sugar_internal", "sugar_internal"), Chartboost.shown);

        controller.pause();
        assertEquals("pause", Chartboost.state);
    }

    @Test
    public void refreshCachingCachesOnlyWantedSidesOnceEach()
    {
        Chartboost.cached.clear();
        // A wrapper built directly, with its flags set by hand, tests caching without a launched
        // game; its third id gives the rules_ prefix.
        ChartboostWrapper ads = new ChartboostWrapper(new String[] {"id", "sig", "rules"});
        ads.sdkStarted = true;
        ads.interstitialsWanted = true;
        ads.externalAfterIap = true;
        ads.iapPurchased = true;
        ads.refreshCaching();
        assertEquals(asList("rules_internal"), Chartboost.cached);

        // Refreshing with interstitials off caches nothing; turning them back on with no purchase
        // adds only external, because internal is already cached.
        ads.interstitialsWanted = false;
        ads.refreshCaching();
        ads.iapPurchased = false;
        ads.interstitialsWanted = true;
        ads.refreshCaching();
        assertEquals(asList("rules_internal", "rules_external"), Chartboost.cached);

        // With no ids from the engine the SDK stays off.
        ChartboostWrapper off = new ChartboostWrapper(null);
        off.startSdk(null);
        assertFalse(off.sdkStarted);
    }

    @Test
    public void socialManagerIsHandedToTheEngine()
    {
        launch();
        assertTrue(Engine.saw("bindNativeCode"));
        // Every bindNativeCode call must pass the social manager, not just the first one.
        for (String call : Engine.calls())
            if (call.startsWith("bindNativeCode"))
                assertTrue(call, call.contains("social=FacebookManager"));
    }
}
