package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.PlayBillingService;
import com.welletec.fatappframework.FatAppProcess;
import com.welletec.fatapptrunk.AppGlobals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentSenderRequest;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import stubs.engine.Engine;
import stubs.engine.ShadowFatAppProcess;

/**
 * In-app billing driven as the engine drives it: commands through BillingManager's dispatcher,
 * outcomes read from what the engine stand-in was told ("billing <code> <data> <flag>").
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BillingTest.KeyedProcess.class)
public class BillingTest
{
    /** The engine stand-in, except that a test may hand it the store's public key (id 45654). */
    @Implements(FatAppProcess.class)
    public static class KeyedProcess extends ShadowFatAppProcess
    {
        static String publicKey;

        @Implementation
        protected String[] b(int[] ids)
        {
            String[] strings = new String[ids.length];
            for (int i = 0; i < ids.length; i++)
                strings[i] = ids[i] == 45654 ? publicKey : null;
            return strings;
        }
    }

    private static KeyPair keys;
    private Activity activity;
    private PlayBillingService store;
    private CallbackDispatcher dispatcher;
    private IntentSenderRequest screen;

    @Before
    public void setUp()
    {
        Engine.clear();
        KeyedProcess.publicKey = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppGlobals.activity = activity;
        AppGlobals.lifecycle.onPause();
        store = new PlayBillingService(activity);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), store);
        dispatcher = (CallbackDispatcher) new BillingManager("sugarrush").getDispatcher();
    }

    private void storeSigns() throws Exception
    {
        if (keys == null)
        {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
        }
        store.setSigningKey(keys.getPrivate());
        KeyedProcess.publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    private void catalogue()
    {
        store.addProduct("gold", "Gold", "A bag of gold", "0.99");
        store.addProduct("gems", "Gems", "A pile of gems", "1.99");
        store.addProduct("vip", "VIP", "No more ads", "2.99");
    }

    /** Commands 0 and 1 (two consumables, one entitlement), with the activity resumed between. */
    private void setUpWithSkus(String... skus)
    {
        dispatcher.dispatch(0, null, 0);
        AppGlobals.lifecycle.onResume();
        await("billing 0 null true");
        dispatcher.dispatch(1, skus, 2);
    }

    private static void await(String told)
    {
        LaunchedGame.until(() -> Engine.saw(told));
    }

    /** Waits for the next purchase screen the activity starts. */
    private IntentSenderRequest awaitPurchaseScreen()
    {
        LaunchedGame.until(() -> shadowOf(activity).getLastIntentSenderRequest() != screen);
        return screen = shadowOf(activity).getLastIntentSenderRequest();
    }

    /** The store's purchase screen ends; the activity hands its result on as MainActivity does. */
    private void endPurchaseScreen()
    {
        int requestCode = awaitPurchaseScreen().requestCode;
        ActivityResult result = store.endPurchaseFlow();
        AppGlobals.lifecycle.onActivityResult(requestCode, result.getResultCode(), result.getResultData());
    }

    @Test
    public void setupStartsWhenTheActivityResumesAfterTheFirstCommand()
    {
        dispatcher.dispatch(0, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Engine.saw("billing 0"));

        AppGlobals.lifecycle.onResume();
        await("billing 0 null true");
    }

    @Test
    public void productsTheStoreKnowsAreLoaded()
    {
        catalogue();
        setUpWithSkus("gold", "gems", "vip", "unknown");
        await("billing 2");
        assertTrue(Engine.calls().toString(), Engine.calls().contains("billing 2 [gold|Gold|A bag of gold|0.99, "
                + "gems|Gems|A pile of gems|1.99, vip|VIP|No more ads|2.99] false"));
    }

    @Test
    public void titlesLoseTheirAppNameSuffix()
    {
        store.addProduct("gold", "Gold (Candy Game)", "", "1");
        store.addProduct("gems", "Gems(Candy Game)", "", "2");
        store.addProduct("vip", "(Candy Game)", "", "3");
        setUpWithSkus("gold", "gems", "vip");
        await("billing 2");
        assertTrue(Engine.calls().toString(),
                Engine.calls().contains("billing 2 [gold|Gold||1, gems|Gems||2, vip|(Candy Game)||3] false"));
    }

    @Test
    public void aPurchaseFlowEndsCancelledPurchasedOrFailed() throws Exception
    {
        catalogue();
        storeSigns();
        setUpWithSkus("gold", "gems", "vip");
        await("billing 2");

        dispatcher.dispatch(3, "vip", 0);
        endPurchaseScreen();
        await("billing 1 vip false");

        store.setBuyerPays(true);
        dispatcher.dispatch(3, "vip", 0);
        endPurchaseScreen();
        await("billing 6 vip true");

        dispatcher.dispatch(3, "gold", 0);
        endPurchaseScreen();
        await("billing 6 gold true");
        assertFalse("the consumable is consumed", Engine.saw("billing 8"));

        dispatcher.dispatch(3, "unknown", 0);
        await("billing 8 unknown false");
    }

    @Test
    public void aPurchaseCarryingAnotherPayloadIsNotGranted() throws Exception
    {
        catalogue();
        storeSigns();
        setUpWithSkus("gold", "gems", "vip");
        await("billing 2");
        dispatcher.dispatch(3, "vip", 0);
        int requestCode = awaitPurchaseScreen().requestCode;

        // The store hands back a validly signed purchase of vip made by another launch.
        store.own("vip");
        Bundle owned = store.getPurchases(3, activity.getPackageName(), "inapp", null);
        Intent data = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(0))
                .putExtra("INAPP_DATA_SIGNATURE", owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").get(0));
        AppGlobals.lifecycle.onActivityResult(requestCode, Activity.RESULT_OK, data);
        await("billing 8 vip false");
        assertFalse(Engine.saw("billing 6"));
    }

    @Test
    public void ownedConsumablesAreConsumedAndOwnedEntitlementsReported() throws Exception
    {
        catalogue();
        storeSigns();
        store.own("gold");
        store.own("gems");
        store.own("vip");
        setUpWithSkus("gold", "gems", "vip");
        await("billing 6 gold true");
        await("billing 6 gems true");
        assertTrue(Engine.saw("billing 5 gold false") && Engine.saw("billing 5 gems false"));
        assertTrue(Engine.saw("billing 6 vip false"));

        Engine.clear();
        dispatcher.dispatch(2, null, 0);
        await("billing 4 null false");
        assertEquals("only the entitlement is still owned", "[billing 6 vip false, billing 4 null false]",
                Engine.calls().toString());
    }

    @Test
    public void aFailedQueryIsReportedAsAQueryErrorOrAFailedPurchase()
    {
        // The user owns gold, but the engine holds no key that verifies the purchase.
        catalogue();
        store.own("gold");
        setUpWithSkus("gold", "gems", "vip");
        await("billing 7");
        assertFalse(Engine.saw("billing 2"));
        assertFalse(Engine.saw("billing 6"));

        dispatcher.dispatch(3, "gems", 0);
        await("billing 8 gems false");
        assertNull("no purchase flow", shadowOf(activity).getLastIntentSenderRequest());
    }
}
