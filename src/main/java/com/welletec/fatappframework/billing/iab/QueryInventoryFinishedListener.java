package com.welletec.fatappframework.billing.iab;

/**
 * Told on the main thread when an inventory query ends. inventory is null when the query failed.
 */
public interface QueryInventoryFinishedListener {
  public void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
