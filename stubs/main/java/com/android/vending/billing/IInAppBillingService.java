/*
 * Stand-in for the binder interface of the Google Play billing service (com.android.vending,
 * in-app billing API 3), which is not part of this build. Only what IabHelper calls. The service
 * itself lives in another process on a device; here PlayBillingService plays it in-process.
 */
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {
  int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

  Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

  Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
      throws RemoteException;

  Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
      throws RemoteException;

  int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

  /**
   * A service object handed out as the binder of a bindService call.
   */
  abstract class Stub extends Binder implements IInAppBillingService {
    static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * The service behind binder, or null when binder is none or not the billing service. Only an
     * in-process service is reachable: the stand-in has no remote side.
     */
    public static IInAppBillingService asInterface(IBinder binder) {
      IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
      return local instanceof IInAppBillingService ? (IInAppBillingService) local : null;
    }

    public IBinder asBinder() {
      return this;
    }
  }
}
