package com.welletec.fatappframework.billing.iab;

import java.util.List;

/**
 * Told on the main thread when a multi-consume ends. results are index-aligned with purchases.
 */
public interface OnConsumeMultiFinishedListener {
  public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
}
