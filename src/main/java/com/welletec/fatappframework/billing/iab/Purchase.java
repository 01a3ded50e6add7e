/*
 * Parses the signed purchase JSON once and keeps the raw text and its signature beside the fields
 * read from it.
 */
package com.welletec.fatappframework.billing.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned in-app item: the purchase data the billing service signed, and that signature.
 */
public class Purchase {
  final String originalJson;
  final String signature;
  final String sku;
  final String developerPayload;
  final String token;

  Purchase(String json, String signature) throws JSONException {
    JSONObject o = new JSONObject(json);
    originalJson = json;
    this.signature = signature;
    sku = o.optString("productId");
    developerPayload = o.optString("developerPayload");
    // A missing "token" key falls back to "purchaseToken"; when neither key is present, the token
    // is the empty string that optString gives for absent keys.
    token = o.optString("token", o.optString("purchaseToken"));
  }

  public String getSku() {
    return sku;
  }

  public String getDeveloperPayload() {
    return developerPayload;
  }
}
