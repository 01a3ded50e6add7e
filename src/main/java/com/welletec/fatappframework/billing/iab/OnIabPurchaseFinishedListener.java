package com.welletec.fatappframework.billing.iab;

/**
 * Told how a purchase flow ended. purchase is null unless the store handed one back.
 */
public interface OnIabPurchaseFinishedListener {
  public void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
