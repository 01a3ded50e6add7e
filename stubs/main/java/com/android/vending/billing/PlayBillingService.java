/*
 * Stand-in for the Google Play billing service (the Play Store's in-app billing API 3, bound
 * with action "com.android.vending.billing.InAppBillingService.BIND" in package
 * com.android.vending), which can't be had here. By default it answers unpaid: billing for in-app
 * items is supported, no product is known, nothing is owned, and its purchase screen ends
 * cancelled. Only a caller's own calls change that: addProduct, own, setBuyerPays, and
 * setSigningKey (purchase data is signed, SHA1withRSA, only with a key it was given; without one
 * the signature is empty, and no key verifies it).
 * A device binds to it in the Play Store's process; a host hands it to bindService instead
 * (under Robolectric: ShadowApplication.setComponentNameAndServiceForBindServiceForIntent). The
 * store's purchase screen is ended by the host: endPurchaseFlow gives the result it hands back.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation.ActivityResult;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayBillingService extends IInAppBillingService.Stub {
  static final int OK = 0, USER_CANCELED = 1, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4,
      DEVELOPER_ERROR = 5, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;

  final Context context;
  final Map<String, String> products = new LinkedHashMap<String, String>();
  final Map<String, String> ownedData = new LinkedHashMap<String, String>();
  final Map<String, String> ownedTokens = new LinkedHashMap<String, String>();
  PrivateKey signingKey;
  boolean buyerPays;
  int purchaseCount;
  String buyingSku;
  String buyingPayload;

  public PlayBillingService(Context context) {
    this.context = context.getApplicationContext();
  }

  public synchronized void addProduct(String sku, String title, String description, String price) {
    try {
      products.put(sku, new JSONObject().put("productId", sku).put("type", "inapp").put("title", title)
          .put("description", description).put("price", price).toString());
    }
    catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /** The user owns sku, bought earlier with no developer payload. */
  public synchronized void own(String sku) {
    addPurchase(sku, "");
  }

  /** Whether the user pays in the purchase screen rather than cancelling it. */
  public synchronized void setBuyerPays(boolean pays) {
    buyerPays = pays;
  }

  public synchronized void setSigningKey(PrivateKey key) {
    signingKey = key;
  }

  /**
   * Ends the open purchase screen and returns what it hands back to the activity that started it:
   * cancelled, or, when the buyer pays, the new purchase (now owned) with its signature.
   */
  public synchronized ActivityResult endPurchaseFlow() {
    if (buyingSku == null) throw new IllegalStateException("No purchase screen is open");
    String sku = buyingSku;
    buyingSku = null;
    Intent data = new Intent();
    if (!buyerPays) return new ActivityResult(Activity.RESULT_CANCELED, data.putExtra("RESPONSE_CODE", USER_CANCELED));
    String purchase = addPurchase(sku, buyingPayload);
    data.putExtra("RESPONSE_CODE", OK);
    data.putExtra("INAPP_PURCHASE_DATA", purchase);
    data.putExtra("INAPP_DATA_SIGNATURE", sign(purchase));
    return new ActivityResult(Activity.RESULT_OK, data);
  }

  String addPurchase(String sku, String payload) {
    purchaseCount++;
    String token = "token." + sku + "." + purchaseCount;
    try {
      String json = new JSONObject().put("orderId", "order." + purchaseCount).put("packageName", context.getPackageName())
          .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
          .put("developerPayload", payload).put("purchaseToken", token).toString();
      ownedData.put(sku, json);
      ownedTokens.put(sku, token);
      return json;
    }
    catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  String sign(String data) {
    if (signingKey == null) return "";
    try {
      Signature signature = Signature.getInstance("SHA1withRSA");
      signature.initSign(signingKey);
      signature.update(data.getBytes(StandardCharsets.UTF_8));
      return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
    catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  public synchronized int isBillingSupported(int apiVersion, String packageName, String type) {
    return "inapp".equals(type) ? OK : BILLING_UNAVAILABLE;
  }

  public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
    Bundle reply = new Bundle();
    ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
    if (skus == null) {
      reply.putInt("RESPONSE_CODE", DEVELOPER_ERROR);
      return reply;
    }
    ArrayList<String> details = new ArrayList<String>();
    for (String sku : skus) {
      if (products.containsKey(sku)) details.add(products.get(sku));
    }
    reply.putInt("RESPONSE_CODE", OK);
    reply.putStringArrayList("DETAILS_LIST", details);
    return reply;
  }

  public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
      String developerPayload) {
    Bundle reply = new Bundle();
    if (!products.containsKey(sku)) reply.putInt("RESPONSE_CODE", ITEM_UNAVAILABLE);
    else if (ownedData.containsKey(sku)) reply.putInt("RESPONSE_CODE", ITEM_ALREADY_OWNED);
    else {
      buyingSku = sku;
      buyingPayload = developerPayload;
      Intent screen = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending")
          .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      reply.putInt("RESPONSE_CODE", OK);
      reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
    }
    return reply;
  }

  public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
    Bundle reply = new Bundle();
    reply.putInt("RESPONSE_CODE", OK);
    ArrayList<String> signatures = new ArrayList<String>();
    for (String data : ownedData.values()) signatures.add(sign(data));
    reply.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(ownedData.keySet()));
    reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(ownedData.values()));
    reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
    return reply;
  }

  public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
    for (Map.Entry<String, String> e : ownedTokens.entrySet()) {
      if (e.getValue().equals(purchaseToken)) {
        ownedData.remove(e.getKey());
        ownedTokens.remove(e.getKey());
        return OK;
      }
    }
    return ITEM_NOT_OWNED;
  }
}
