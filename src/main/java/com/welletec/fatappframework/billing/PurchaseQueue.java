/*
 * Consumes owned consumable purchases through the owner's helper in batches and reports each
 * result to the owner's listener. New purchases wait in pendingPurchases; startConsuming moves all
 * of them into consumingPurchases only when no batch is running, and each batch's completion
 * clears it and starts the next. queuedSkus stops a SKU from being queued twice until its
 * consumption finishes, and processedSkus stops inventory refreshes from announcing the same SKU
 * again through onCheckStarted.
 */
package com.welletec.fatappframework.billing;

import com.welletec.fatappframework.billing.iab.IabResult;
import com.welletec.fatappframework.billing.iab.OnConsumeFinishedListener;
import com.welletec.fatappframework.billing.iab.OnConsumeMultiFinishedListener;
import com.welletec.fatappframework.billing.iab.Purchase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class PurchaseQueue
{
  final GoogleBilling owner;
  
  Set<String> queuedSkus;
  Set<String> processedSkus;
  Set<Purchase> pendingPurchases;
  Set<Purchase> consumingPurchases;
  
  PurchaseQueue(GoogleBilling owner)
  {
    this.owner = owner;
    queuedSkus = new HashSet<String>();
    processedSkus = new HashSet<String>();
    pendingPurchases = new HashSet<Purchase>();
    consumingPurchases = new HashSet<Purchase>();
  }
  
  final void startConsuming()
  {
    // An empty consumingPurchases means no consume call is running, so at most one batch is ever
    // in flight.
    if (consumingPurchases.isEmpty() && !pendingPurchases.isEmpty()) {
      consumingPurchases.addAll(pendingPurchases);
      pendingPurchases.clear();
      if (consumingPurchases.size() > 1) {
        // Several purchases use the multi-consume call, whose purchase and result lists are
        // matched by index.
        owner.helper.consumeAsync(new ArrayList<Purchase>(consumingPurchases), new OnConsumeMultiFinishedListener() {
          public void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results) {
            for ( int i = 0; i < purchases.size(); i++) handleConsumeResult(purchases.get(i), results.get(i));
            consumingPurchases.clear();
            startConsuming();
          }
        });
      }
      else {
        owner.helper.consumeAsync(consumingPurchases.iterator().next(), new OnConsumeFinishedListener() {
          public void onConsumeFinished(Purchase purchase, IabResult result) {
            handleConsumeResult(purchase, result);
            consumingPurchases.clear();
            startConsuming();
          }
        });
      }
    }
  }
  
  /**
   * Either way the SKU leaves both sets, so a later purchase of it can be queued and announced
   * again.
   */
  final void handleConsumeResult(Purchase purchase, IabResult result) {
    if (result.isSuccess()) {
      owner.listener.onPurchaseStateChanged(purchase.getSku(), true);
    }
    else {
      owner.listener.onPurchaseFailed(purchase.getSku());
    }
    String sku = purchase.getSku();
    processedSkus.remove(sku);
    queuedSkus.remove(sku);
  }
  
  void enqueue(Purchase purchase) {
      String sku = purchase.getSku();
      // Unlike enqueueAll, this neither marks the SKU processed nor calls onCheckStarted.
      if (!queuedSkus.contains(sku)) {
        pendingPurchases.add(purchase);
        queuedSkus.add(sku);
        startConsuming();
      }
  }
  
  void enqueueAll(Set<Purchase> purchases) {
    for (Purchase purchase : purchases) {
      String sku = purchase.getSku();

      if (!processedSkus.contains(sku)) {
        owner.listener.onCheckStarted(purchase.getSku());
        processedSkus.add(sku);

        if (!queuedSkus.contains(sku)) {
          pendingPurchases.add(purchase);
          queuedSkus.add(sku);
        }
      }
    }
    startConsuming();      
  }
}
