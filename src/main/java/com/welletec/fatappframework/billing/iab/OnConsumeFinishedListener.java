package com.welletec.fatappframework.billing.iab;

/**
 * Told on the main thread when a single consume ends.
 */
public interface OnConsumeFinishedListener {
  public void onConsumeFinished(Purchase purchase, IabResult result);
}
