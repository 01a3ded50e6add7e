package com.welletec.android.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayBillingService;
import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;

import java.util.function.Supplier;

import stubs.engine.Engine;
import stubs.engine.ShadowFatApp;

/**
 * In-app billing on the launched game, driven through the dispatcher the engine was handed at
 * bindNativeCode; each outcome is what the engine is told ("billing <code> <data> <flag>"). With an
 * unpaid store and no key held by the engine: setup on resume, products with their titles stripped,
 * a cancelled purchase, an unknown SKU failing, and failed queries reported.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest
{
    private static IntentSenderRequest screen;

    /** The Play billing stand-in, bound as the Play Store's billing service. */
    static PlayBillingService bindStore()
    {
        PlayBillingService store = new PlayBillingService(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        return store;
    }

    static void await(String told)
    {
        LaunchedGame.until(() -> Engine.saw(told));
    }

    /** The store's purchase screen the game opens next ends; the host hands its result back. */
    static void endPurchaseScreen(Activity activity, Supplier<ActivityResult> ending)
    {
        LaunchedGame.until(() -> shadowOf(activity).getLastIntentSenderRequest() != screen);
        screen = shadowOf(activity).getLastIntentSenderRequest();
        ActivityResult result = ending.get();
        shadowOf(activity).receiveResult(shadowOf(((RoboIntentSender) screen.intentSender).getPendingIntent())
                .getSavedIntent(), result.getResultCode(), result.getResultData());
    }

    @Test
    public void engineSetsUpBillingLoadsProductsAndBuys()
    {
        PlayBillingService store = bindStore();
        store.addProduct("gold", "Gold (Candy Game)", "Coins", "0.99");
        store.addProduct("gems", "Gems(Candy Game)", "Gems", "1.99");
        store.addProduct("vip", "(Candy Game)", "No ads", "2.99");
        ActivityController<SugarRushActivity> controller = LaunchedGame.create();
        SugarRushActivity activity = LaunchedGame.ready(controller);
        CallbackDispatcher billing = (CallbackDispatcher) ShadowFatApp.billingDispatch;

        // (a) Setup starts when the activity resumes after the first command.
        controller.pause();
        billing.dispatch(0, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Engine.saw("billing 0"));
        controller.resume();
        await("billing 0 null true");

        // (b) Products the store knows, titles without their "(App name)" suffix.
        String[] skus = {"gold", "gems", "vip", "unknown"};
        billing.dispatch(1, skus, 2);
        await("billing 2 [gold|Gold|Coins|0.99, gems|Gems|Gems|1.99, vip|(Candy Game)|No ads|2.99] false");
        billing.dispatch(2, null, 0);
        await("billing 4 null false");

        // (c) The unpaid purchase ends cancelled; a SKU the store does not know fails.
        billing.dispatch(3, "vip", 0);
        endPurchaseScreen(activity, store::endPurchaseFlow);
        await("billing 1 vip false");
        billing.dispatch(3, "unknown", 0);
        await("billing 8 unknown false");

        // (e) Gold was bought elsewhere and does not verify: each query fails.
        store.own("gold");
        billing.dispatch(1, skus, 2);
        await("billing 7 ");
        billing.dispatch(3, "gems", 0);
        await("billing 8 gems false");
        assertSame("no purchase screen", screen, shadowOf(activity).getLastIntentSenderRequest());
    }
}
