/*
 * Parses one product's JSON description into its id, title, description and price text, which the
 * getters return unchanged.
 */
package com.welletec.fatappframework.billing.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the billing service describes it (one entry of getSkuDetails' DETAILS_LIST).
 */
public class SkuDetails {
  final String sku;
  final String title;
  final String description;
  final String price;

  /**
   * Malformed JSON throws JSONException; any of the four keys that is absent reads as the empty
   * string.
   */
  SkuDetails(String json) throws JSONException {
    JSONObject o = new JSONObject(json);
    sku = o.optString("productId");
    title = o.optString("title");
    description = o.optString("description");
    price = o.optString("price");
  }

  public String getSku() {
    return sku;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public String getPrice() {
    return price;
  }
}
