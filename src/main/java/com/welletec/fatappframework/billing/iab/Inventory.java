package com.welletec.fatappframework.billing.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * What one inventory query found: product details and the owned purchases that verified.
 */
public class Inventory {
  final Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();
  final Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

  public SkuDetails getSkuDetails(String sku) {
    return skuMap.get(sku);
  }

  public Purchase getPurchase(String sku) {
    return purchaseMap.get(sku);
  }

  public boolean hasPurchase(String sku) {
    return purchaseMap.containsKey(sku);
  }
}
