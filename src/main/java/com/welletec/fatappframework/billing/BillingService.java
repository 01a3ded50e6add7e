/*
 * Billing operations: set the activity request code, register SKUs with a consumable count,
 * restore purchases, and check one product.
 */
package com.welletec.fatappframework.billing;

import java.util.List;

public interface BillingService {
  public void setRequestCode(int requestCode);
  public void addSkus(List<String> productIds, int numConsumableSkus);
  public boolean restorePurchases();
  public boolean checkPurchase(String productId);
}
