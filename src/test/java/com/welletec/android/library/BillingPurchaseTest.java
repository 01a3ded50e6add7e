package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.android.vending.billing.PlayBillingService;
import com.welletec.android.sugarrush.SugarRushActivity;
import com.welletec.fatappframework.FatAppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.HashSet;

import stubs.engine.Engine;
import stubs.engine.ShadowFatApp;
import stubs.engine.ShadowFatAppProcess;

/**
 * In-app billing purchases with a paying buyer and a signing store whose key the engine holds:
 * owned and bought consumables consumed, entitlements reported, purchases granted, and one that
 * carries another launch's developer payload not granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BillingPurchaseTest.KeyedProcess.class)
public class BillingPurchaseTest
{
    /** The engine stand-in, answering the store's public key (id 45654). */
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

    private PlayBillingService store;

    /** The store's signed record of sku, bought by another launch: its payload is not this one's. */
    private ActivityResult boughtElsewhere(String sku)
    {
        store.own(sku);
        Bundle owned = store.getPurchases(3, "", "inapp", null);
        int i = owned.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").indexOf(sku);
        return new ActivityResult(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(i))
                .putExtra("INAPP_DATA_SIGNATURE", owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").get(i)));
    }

    @Test
    public void purchasesAreConsumedOrReportedAndOnlyThisLaunchsGranted() throws Exception
    {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        KeyedProcess.publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        store = BillingTest.bindStore();
        store.setSigningKey(keys.getPrivate());
        store.setBuyerPays(true);
        String[] skus = {"gold", "gems", "vip", "noads"};
        for (String sku : skus)
            store.addProduct(sku, sku, "", "1");
        store.own("gold");
        store.own("gems");
        store.own("vip");
        SugarRushActivity activity = LaunchedGame.ready(LaunchedGame.create());
        CallbackDispatcher billing = (CallbackDispatcher) ShadowFatApp.billingDispatch;

        // (d) The owned consumables are consumed, the owned entitlement reported.
        billing.dispatch(0, null, 0);
        billing.dispatch(1, skus, 2);
        BillingTest.await("billing 6 gold true");
        BillingTest.await("billing 6 gems true");
        assertTrue(Engine.saw("billing 5 gold false") && Engine.saw("billing 5 gems false"));
        assertTrue(Engine.saw("billing 6 vip false"));

        // (c) The buyer pays: the entitlement is granted, the consumable consumed and granted.
        billing.dispatch(3, "noads", 0);
        BillingTest.endPurchaseScreen(activity, store::endPurchaseFlow);
        BillingTest.await("billing 6 noads true");
        Engine.clear();
        billing.dispatch(3, "gold", 0);
        BillingTest.endPurchaseScreen(activity, store::endPurchaseFlow);
        BillingTest.await("billing 6 gold true");
        Engine.clear();
        billing.dispatch(2, null, 0);
        BillingTest.await("billing 4 null false");
        assertEquals("only the entitlements are still owned", new HashSet<>(Arrays.asList("billing 6 vip false",
                "billing 6 noads false", "billing 4 null false")), new HashSet<>(Engine.calls()));

        // A purchase carrying another launch's payload is not granted.
        billing.dispatch(3, "gems", 0);
        BillingTest.endPurchaseScreen(activity, () -> boughtElsewhere("gems"));
        BillingTest.await("billing 8 gems false");
        assertFalse(Engine.saw("billing 6 gems"));
    }
}
