/*
 * Wraps the in-app billing service for one application context. startSetup binds to the store,
 * checks in-app support and keeps the service binder; only after that succeeds does setupDone let
 * the purchase, query and consume calls through. A purchase flow is split across two calls:
 * launchPurchaseFlow records the request code and listener, and handleActivityResult matches and
 * clears them. Queries and consumes are queued on the single worker thread, and their reports go
 * through post, which drops them once dispose has run. dispose unbinds, clears the shared state
 * and shuts the worker down.
 */
package com.welletec.fatappframework.billing.iab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Talks to the Play billing service (in-app billing API 3) for in-app items: binds to it, queries
 * product details and owned purchases, launches purchase flows and consumes. Each purchase's
 * signature (SHA1withRSA over the purchase data) is checked with the app's base64 public key; a
 * purchase that does not verify is never handed on as owned. Queries and consumes run one after
 * another on a worker thread; every listener is told on the main thread.
 */
public class IabHelper {
  /**
   * Codes 0 and up come from the service; the negative codes are the helper's own, kept apart from
   * the service's codes.
   */
  static final int BILLING_RESPONSE_RESULT_OK = 0;
  static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
  static final int IABHELPER_REMOTE_EXCEPTION = -1001;
  static final int IABHELPER_BAD_RESPONSE = -1002;
  static final int IABHELPER_VERIFICATION_FAILED = -1003;
  static final int IABHELPER_SEND_INTENT_FAILED = -1004;
  static final int IABHELPER_USER_CANCELLED = -1005;
  static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;
  static final int IABHELPER_MISSING_TOKEN = -1007;

  /**
   * Passed to every service call and checked for support during setup.
   */
  static final int API_VERSION = 3;
  /**
   * Sent with every call, so only in-app items are bought, listed or consumed here.
   */
  static final String ITEM_TYPE_INAPP = "inapp";
  // The service describes at most 20 SKUs per getSkuDetails call.
  static final int SKU_DETAILS_BATCH = 20;

  /**
   * The application context is kept, so the helper holds on to no Activity.
   */
  final Context context;
  final String signatureBase64;
  final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * One thread means queued queries and consumes run in the order they were submitted and never
   * overlap.
   */
  final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
    public Thread newThread(Runnable r) {
      Thread t = new Thread(r, "IabHelper");
      t.setDaemon(true);
      return t;
    }
  });

  boolean debugLog;
  String debugTag = "IabHelper";
  /**
   * Volatile because dispose writes it while posted reports and the connection callback read it.
   */
  volatile boolean disposed;
  boolean setupDone;
  /**
   * Written by the connection callbacks on the main thread and read by jobs on the worker thread.
   */
  volatile IInAppBillingService service;
  ServiceConnection connection;
  /**
   * Together with purchaseListener this marks the one pending purchase flow; a null listener means
   * none is pending.
   */
  int requestCode;
  OnIabPurchaseFinishedListener purchaseListener;

  public IabHelper(Context ctx, String base64PublicKey) {
    context = ctx.getApplicationContext();
    signatureBase64 = base64PublicKey;
  }

  public void enableDebugLogging(boolean enable, String tag) {
    debugLog = enable;
    debugTag = tag;
  }

  void logDebug(String msg) {
    if (debugLog) Log.d(debugTag, msg);
  }

  /**
   * Binds to the billing service. The listener hears success once the service says it supports
   * in-app items.
   */
  public void startSetup(final OnIabSetupFinishedListener listener) {
    // Only a successful setup sets setupDone, so after a failed setup this may be called again.
    if (setupDone) throw new IllegalStateException("IAB helper is already set up.");
    logDebug("Starting in-app billing setup.");
    connection = new ServiceConnection() {
      public void onServiceDisconnected(ComponentName name) {
        logDebug("Billing service disconnected.");
        // setupDone stays true; later calls reach service(), which turns the null into a
        // RemoteException and so into IABHELPER_REMOTE_EXCEPTION.
        service = null;
      }

      public void onServiceConnected(ComponentName name, IBinder binder) {
        // After dispose a late connection is ignored and the listener is not told.
        if (disposed) return;
        IInAppBillingService s = IInAppBillingService.Stub.asInterface(binder);
        IabResult result;
        try {
          // A null interface counts as billing unavailable (code 3), the same as a service that
          // answers 3.
          int response = s == null ? BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE
              : s.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
          result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Setup successful."
              : "Error checking for billing v3 support.");
        }
        catch (RemoteException e) {
          result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "RemoteException while setting up in-app billing.");
        }
        if (result.isSuccess()) {
          service = s;
          setupDone = true;
        }
        else {
          // On failure the binding is dropped here, so a later startSetup begins from nothing.
          context.unbindService(this);
          connection = null;
        }
        listener.onIabSetupFinished(result);
      }
    };

    Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    // Naming the package limits the bind to the store app that serves this action.
    serviceIntent.setPackage("com.android.vending");
    // When bindService refuses, no connection callback will follow, so the listener is told at
    // once on the caller's thread.
    if (!context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
      connection = null;
      listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
          "Billing service unavailable on device."));
    }
  }

  public void dispose() {
    logDebug("Disposing.");
    // Set first so that reports already posted and a connection still arriving are dropped.
    disposed = true;
    // With setupDone false, later operations throw in checkSetupDone before they reach the
    // shut-down worker.
    setupDone = false;
    if (connection != null) context.unbindService(connection);
    connection = null;
    service = null;
    purchaseListener = null;
    // Jobs already queued still run, but post drops their reports.
    worker.shutdown();
  }

  void checkSetupDone(String operation) {
    // Calling an operation before setup has succeeded is treated as a programming error, not as a
    // failed result.
    if (!setupDone) throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
  }

  IInAppBillingService service() throws RemoteException {
    // The volatile field is read once, so the null check and the returned value are the same
    // reference.
    IInAppBillingService s = service;
    if (s == null) throw new RemoteException("Billing service disconnected");
    return s;
  }

  /**
   * Asks the service for a buy intent and starts the store's purchase screen. Its result comes
   * back through handleActivityResult with the same request code. extraData is the developer
   * payload the purchase will carry.
   */
  public void launchPurchaseFlow(Activity act, String sku, int requestCode,
      OnIabPurchaseFinishedListener listener, String extraData) {
    checkSetupDone("launchPurchaseFlow");
    IabResult failure;
    try {
      logDebug("Constructing buy intent for " + sku);
      Bundle buyIntentBundle = service().getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
      int response = getResponseCode(buyIntentBundle);
      if (response == BILLING_RESPONSE_RESULT_OK) {
        // The pending intent that opens the store's purchase screen.
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        // Recorded before the screen starts, so handleActivityResult can match its result.
        this.requestCode = requestCode;
        purchaseListener = listener;
        act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        // On success the listener hears later, from handleActivityResult.
        return;
      }
      failure = new IabResult(response, "Unable to buy item " + sku);
    }
    catch (IntentSender.SendIntentException e) {
      // Clears the just-recorded listener so that no later result matches a flow that never
      // started.
      purchaseListener = null;
      failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
    }
    catch (RemoteException e) {
      failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
    }
    // Each failure path ends here: the listener is told at once, with no purchase.
    listener.onIabPurchaseFinished(failure, null);
  }

  /**
   * Takes the purchase screen's result. Returns false when it is not the result of a pending
   * purchase flow with this request code.
   */
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Both must match: a result with this request code but no pending flow is left to the caller.
    if (requestCode != this.requestCode || purchaseListener == null) return false;
    OnIabPurchaseFinishedListener listener = purchaseListener;
    // Cleared before reporting, so each flow is reported only once.
    purchaseListener = null;

    IabResult result;
    Purchase purchase = null;
    // No data gives IABHELPER_BAD_RESPONSE; otherwise the code comes from the extras, where a
    // missing RESPONSE_CODE counts as OK.
    int response = data == null ? IABHELPER_BAD_RESPONSE : getResponseCode(data.getExtras());
    // Order matters: a cancel wins over missing data. Example: RESULT_OK with RESPONSE_CODE 7
    // gives IabResult(7, "Problem purchasing item.").
    if (resultCode == Activity.RESULT_CANCELED) result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
    else if (data == null) result = new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result");
    else if (resultCode != Activity.RESULT_OK) result = new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
    else if (response != BILLING_RESPONSE_RESULT_OK) result = new IabResult(response, "Problem purchasing item.");
    else {
      String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
      String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
      try {
        // A missing data or signature string is reported the same way as unreadable purchase data.
        if (purchaseData == null || signature == null) throw new JSONException("no purchase data or signature");
        purchase = new Purchase(purchaseData, signature);
        // When the signature does not verify, the parsed purchase is still passed along, but with
        // IABHELPER_VERIFICATION_FAILED instead of success.
        if (verify(purchaseData, signature)) result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
        else result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Signature verification failed for sku " + purchase.getSku());
      }
      catch (JSONException e) {
        result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
      }
    }
    logDebug("Purchase flow ended: " + result);
    listener.onIabPurchaseFinished(result, purchase);
    return true;
  }

  /**
   * Queries owned purchases and, with querySkuDetails, the details of moreSkus and of the owned
   * items.
   */
  public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
      final QueryInventoryFinishedListener listener) {
    // Checked on the caller's thread, so misuse throws at once rather than on the worker.
    checkSetupDone("queryInventory");
    worker.execute(new Runnable() {
      public void run() {
        Inventory inventory = new Inventory();
        IabResult result;
        try {
          // Owned purchases come first; details are asked for only after that succeeds, because
          // the owned SKUs are part of the details query.
          int response = queryPurchases(inventory);
          if (response != BILLING_RESPONSE_RESULT_OK) {
            result = new IabResult(response, "Error refreshing inventory (querying owned items).");
          }
          else {
            response = querySkuDetails ? querySkuDetails(inventory, moreSkus) : BILLING_RESPONSE_RESULT_OK;
            result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK ? "Inventory refresh successful."
                : "Error refreshing inventory (querying prices of items).");
          }
        }
        catch (RemoteException e) {
          result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        }
        catch (JSONException e) {
          result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        final IabResult finalResult = result;
        // On any failure the listener gets null, even if some purchases or details were already
        // found.
        final Inventory found = result.isSuccess() ? inventory : null;
        post(new Runnable() {
          public void run() {
            listener.onQueryInventoryFinished(finalResult, found);
          }
        });
      }
    });
  }

  public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
    // Owned purchases only, with no product details.
    queryInventoryAsync(false, null, listener);
  }

  public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
    checkSetupDone("consume");
    worker.execute(new Runnable() {
      public void run() {
        final IabResult result = consume(purchase);
        post(new Runnable() {
          public void run() {
            listener.onConsumeFinished(purchase, result);
          }
        });
      }
    });
  }

  public void consumeAsync(final List<Purchase> purchases, final OnConsumeMultiFinishedListener listener) {
    checkSetupDone("consume");
    worker.execute(new Runnable() {
      public void run() {
        final List<IabResult> results = new ArrayList<IabResult>(purchases.size());
        // Each purchase is consumed in turn; a failure does not stop the rest, and its result
        // takes its place in the list.
        for (Purchase purchase : purchases) results.add(consume(purchase));
        post(new Runnable() {
          public void run() {
            listener.onConsumeMultiFinished(purchases, results);
          }
        });
      }
    });
  }

  void post(final Runnable report) {
    mainHandler.post(new Runnable() {
      public void run() {
        // disposed is checked when the report runs on the main thread, not when it is posted, so a
        // dispose in between drops it.
        if (!disposed) report.run();
      }
    });
  }

  IabResult consume(Purchase purchase) {
    // A purchase with no token fails without a service call.
    if (TextUtils.isEmpty(purchase.token)) {
      return new IabResult(IABHELPER_MISSING_TOKEN, "Purchase is missing token for sku " + purchase.sku);
    }
    try {
      int response = service().consumePurchase(API_VERSION, context.getPackageName(), purchase.token);
      return new IabResult(response, (response == BILLING_RESPONSE_RESULT_OK ? "Consumed sku " : "Error consuming sku ") + purchase.sku);
    }
    catch (RemoteException e) {
      return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming sku " + purchase.sku);
    }
  }

  /**
   * Adds the owned purchases that verify. Any that does not verify fails the query.
   */
  int queryPurchases(Inventory inventory) throws RemoteException, JSONException {
    boolean verificationFailed = false;
    String continuationToken = null;
    // Owned purchases come in pages; each page's continuation token asks for the next.
    do {
      Bundle owned = service().getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
      int response = getResponseCode(owned);
      if (response != BILLING_RESPONSE_RESULT_OK) return response;
      ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
      ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
      // Data and signatures pair by index, so lists of unequal length fail the whole query.
      if (dataList == null || signatureList == null || signatureList.size() != dataList.size()) return IABHELPER_BAD_RESPONSE;
      for (int i = 0; i < dataList.size(); i++) {
        if (verify(dataList.get(i), signatureList.get(i))) {
          Purchase purchase = new Purchase(dataList.get(i), signatureList.get(i));
          // Keyed by SKU, so a later purchase of the same SKU replaces an earlier one.
          inventory.purchaseMap.put(purchase.sku, purchase);
        }
        else {
          logDebug("Purchase signature verification FAILED: " + dataList.get(i));
          // The loop goes on, so the remaining purchases and pages are still read; the failure is
          // reported once all are done.
          verificationFailed = true;
        }
      }
      continuationToken = owned.getString("INAPP_CONTINUATION_TOKEN");
    } while (!TextUtils.isEmpty(continuationToken));
    return verificationFailed ? IABHELPER_VERIFICATION_FAILED : BILLING_RESPONSE_RESULT_OK;
  }

  int querySkuDetails(Inventory inventory, List<String> moreSkus) throws RemoteException, JSONException {
    // Owned SKUs come first, then each of moreSkus not already in the list.
    ArrayList<String> skus = new ArrayList<String>(inventory.purchaseMap.keySet());
    if (moreSkus != null) {
      for (String sku : moreSkus) if (!skus.contains(sku)) skus.add(sku);
    }
    // Example: 45 SKUs give batches 0-19, 20-39 and 40-44, so three calls.
    for (int i = 0; i < skus.size(); i += SKU_DETAILS_BATCH) {
      Bundle query = new Bundle();
      // Copied because the subList is a view and the bundle takes an ArrayList.
      query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus.subList(i, Math.min(i + SKU_DETAILS_BATCH, skus.size()))));
      Bundle details = service().getSkuDetails(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, query);
      int response = getResponseCode(details);
      // An error in a later batch returns after the earlier batches have already filled skuMap.
      if (response != BILLING_RESPONSE_RESULT_OK) return response;
      ArrayList<String> detailsList = details.getStringArrayList("DETAILS_LIST");
      if (detailsList == null) return IABHELPER_BAD_RESPONSE;
      for (String json : detailsList) {
        SkuDetails d = new SkuDetails(json);
        inventory.skuMap.put(d.sku, d);
      }
    }
    return BILLING_RESPONSE_RESULT_OK;
  }

  /**
   * A missing RESPONSE_CODE means OK; the service sends it as an int or a long.
   */
  static int getResponseCode(Bundle b) {
    // A null bundle counts as a bad response.
    if (b == null) return IABHELPER_BAD_RESPONSE;
    Object o = b.get("RESPONSE_CODE");
    if (o == null) return BILLING_RESPONSE_RESULT_OK;
    if (o instanceof Integer) return ((Integer) o).intValue();
    // A long code is narrowed to int; small codes such as 7L keep their value.
    if (o instanceof Long) return (int) ((Long) o).longValue();
    // Any other type of value is a bad response.
    return IABHELPER_BAD_RESPONSE;
  }

  /**
   * True only when the public key is there and verifies the signature over the purchase data.
   */
  boolean verify(String signedData, String signature) {
    // With no key, no purchase ever verifies.
    if (TextUtils.isEmpty(signatureBase64) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) return false;
    try {
      // The key is decoded and parsed again on every call, as an X.509 public key encoding.
      PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
          new X509EncodedKeySpec(Base64.decode(signatureBase64, Base64.DEFAULT)));
      Signature sig = Signature.getInstance("SHA1withRSA");
      sig.initVerify(key);
      // The signature covers the UTF-8 bytes of the purchase data string exactly as received.
      sig.update(signedData.getBytes(StandardCharsets.UTF_8));
      return sig.verify(Base64.decode(signature, Base64.DEFAULT));
    }
    catch (GeneralSecurityException | IllegalArgumentException e) {
      logDebug("Signature check failed: " + e);
      return false;
    }
  }
}
