/*
 * Receives asynchronous billing events: setup outcome, loaded product details, query errors, and
 * per-product purchase, failure, cancellation and check-start notices.
 */
package com.welletec.fatappframework.billing;

public interface BillingCallback {
  public void onSetupResult(boolean success);
  public void onProductsLoaded(ProductData[] productData);
  public void onQueryError(String message);
  public void onPurchaseStateChanged(String key, boolean complete);
  public void onPurchaseFailed(String key);
  public void onPurchaseCancelled(String key);
  public void onCheckStarted(String key);
  public void onInventoryRefreshed();
}
