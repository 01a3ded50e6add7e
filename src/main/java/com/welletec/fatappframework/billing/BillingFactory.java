/*
 * Builds a BillingService, always a GoogleBilling bound to the given callback and productId.
 */
package com.welletec.fatappframework.billing;

public final class BillingFactory {
  public static BillingService create(BillingCallback listener, String productId) {
    return new GoogleBilling(listener, productId);
  }
}
