package com.welletec.fatappframework.billing.iab;

/**
 * Told on the main thread whether IabHelper.startSetup reached a billing service that supports
 * in-app items.
 */
public interface OnIabSetupFinishedListener {
  public void onIabSetupFinished(IabResult result);
}
