/*
 * Connects BillingCallback events to an IabHelper billing session. setRequestCode registers a
 * lifecycle listener that starts setUp on resume when no helper is active or starting, and
 * forwards activity results to the helper. SKUs passed to addSkus before setup are held and
 * replayed once setup succeeds. Purchases of non-consumable SKUs are reported straight to the
 * listener, while consumable purchases go to a PurchaseQueue that consumes them and then reports
 * the outcome. restorePurchases, checkPurchase and launchPurchase use helper and queue directly,
 * and both exist only after a successful setup.
 */
package com.welletec.fatappframework.billing;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.lifecycle.LifecycleListener;
import com.welletec.fatappframework.AppFlags;
import com.welletec.fatappframework.FatAppProcess;
import com.welletec.fatappframework.billing.iab.IabHelper;
import com.welletec.fatappframework.billing.iab.IabResult;
import com.welletec.fatappframework.billing.iab.Inventory;
import com.welletec.fatappframework.billing.iab.OnIabPurchaseFinishedListener;
import com.welletec.fatappframework.billing.iab.OnIabSetupFinishedListener;
import com.welletec.fatappframework.billing.iab.Purchase;
import com.welletec.fatappframework.billing.iab.QueryInventoryFinishedListener;
import com.welletec.fatappframework.billing.iab.SkuDetails;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoogleBilling implements BillingService {
  final BillingCallback listener;
  final String productId;

  /**
   * Active helper, assigned only when setup succeeds and reset to null when the adopted setup
   * fails.
   */
  IabHelper helper;
  /**
   * Helper whose setup is in progress; while it is non-null, onResume does not start another
   * setup.
   */
  IabHelper pendingHelper;
  List<String> pendingSkus;
  /**
   * Holds the numConsumableSkus value from the deferred addSkus call, not an index.
   */
  int pendingStartIndex;
  PurchaseQueue queue;
  int requestCode;

  /**
   * Filled by addSkus: the first numConsumableSkus SKUs go here, the rest into entitlementSkus.
   */
  Set<String> consumableSkus = new HashSet<String>(16);
  Set<String> entitlementSkus = new HashSet<String>(16);

  public GoogleBilling(BillingCallback listener, String productId) {
    this.listener = listener;
    this.productId = productId;
  }

  final void setUp() {
    // The public key handed to IabHelper comes from the process string table.
    String base64EncodedPublicKey = FatAppProcess.getInstance().getStringsById(45654);      
    final IabHelper newHelper = new IabHelper(AppGlobals.activity, base64EncodedPublicKey);
    pendingHelper = newHelper;

    if (AppFlags.debugLogging) newHelper.enableDebugLogging(true, "IABGoogle3-Helper");
    newHelper.startSetup(new OnIabSetupFinishedListener() {
      public void onIabSetupFinished(IabResult result)
      {
        if (AppFlags.debugLogging) {
          if (result.isSuccess()) Log.d("IABGoogle3", "IAB setup succeeded.");
          else Log.d("IABGoogle3", "IAB setup failed: " + result);
        }
        // Only the helper currently recorded as pending is adopted; any other helper that finishes
        // setup successfully is disposed.
        if (newHelper == pendingHelper) {
          if (result.isSuccess()) {
            helper = pendingHelper;
            queue = new PurchaseQueue(GoogleBilling.this);
            listener.onSetupResult(true);
            // The replay must follow the helper assignment, otherwise addSkus would see a null
            // helper and defer the SKUs again.
            if (pendingSkus != null) {
              addSkus(pendingSkus, pendingStartIndex);
              pendingSkus = null;
              pendingStartIndex = 0;
            }
          }
          else helper = null;
        }
        else if (result.isSuccess()) newHelper.dispose();
        // Clearing this lets the next onResume retry setUp after a failed setup, since helper is
        // then null.
        pendingHelper = null;
      }
    });
  }

  final void launchPurchase(final String sku) {
    // Payload is productId followed by uptime in milliseconds, e.g. "app" and 52000 give
    // "app52000"; the finished purchase must carry the same string.
    final String payload = productId + SystemClock.uptimeMillis();
    if (AppFlags.debugLogging) {
      Log.d("IABGoogle3", "IAB launch purchase flow:");
      Log.d("IABGoogle3", "  Activity: " + AppGlobals.activity);
      Log.d("IABGoogle3", "  Item: " + sku);
      Log.d("IABGoogle3", "  RequestCode: " + requestCode);
    }
    helper.launchPurchaseFlow(AppGlobals.activity, sku, requestCode, new OnIabPurchaseFinishedListener() {
      public void onIabPurchaseFinished(IabResult result, Purchase purchase)
      {
        if (result.isSuccess()) {
          // Process the purchase.
          if (purchase.getDeveloperPayload().equals(payload)) {
            // Consumables are reported complete by the queue only after consumption; other SKUs
            // are reported complete at once.
            if (consumableSkus.contains(sku)) queue.enqueue(purchase);
            else listener.onPurchaseStateChanged(sku, true);
          }
          else {
            if (AppFlags.debugLogging) {
              Log.d("IABGoogle3", "Purchase developerPayload does not match:");
              Log.d("IABGoogle3", " " + purchase.getDeveloperPayload() + " vs. " + payload);
            }
            // A purchase whose payload differs from the one sent is reported as a failure, not a
            // success.
            listener.onPurchaseFailed(sku);
          }
        }
        else {
          // Failure!
          if (AppFlags.debugLogging) {
            if (!result.isSuccess()) Log.d("IABGoogle3", "Error purchasing: " + result);
          }
          
          switch(result.getResponse()) {
            // Response codes -1005 and 1 are reported as a cancellation; every other failing code
            // is reported as a failure.
            case -1005: 
            case 1:
              listener.onPurchaseCancelled(sku);
              break;
            default:
              listener.onPurchaseFailed(sku);
              break;
          }
        }
      }
    }, payload);
  }

  /**
   * Removes a trailing parenthesised part plus one space before it, e.g. "Gold Pack (Game)"
   * becomes "Gold Pack". A title starting with "(" or lacking one is returned unchanged.
   */
  protected String stripTitleSuffix(String title)
  {
    if (title.endsWith(")")) {
      int i = title.lastIndexOf("(");
      if (i > 0) title = title.substring(0, title.charAt(i - 1) == ' ' ? i - 1 : i);
    }
    return title;
  }

  @Override
  public void setRequestCode(int requestCode) {
    this.requestCode = requestCode;
    // Each call registers one more lifecycle listener.
    AppGlobals.lifecycle.addListener(new LifecycleListener() {

      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The incoming request code is not compared; every activity result is forwarded with the
        // stored billing code.
        if (helper != null) helper.handleActivityResult(GoogleBilling.this.requestCode, resultCode, data);
      }

      @Override
      public void onResume() {
        // Setup starts lazily here, once the activity resumes and no helper is active or starting.
        if (helper == null && pendingHelper == null) setUp();
      }            
    });
  }

  @Override
  public void addSkus(final List<String> skus, int numConsumableSkus) {
    // Before setup, the list is only stored for replay; a second early call replaces the first.
    if (helper == null) {
      pendingSkus = skus;
      pendingStartIndex = numConsumableSkus;
    }
    else {
      // E.g. skus [a, b, c] with 1 make a consumable and b, c entitlements; a count above the list
      // size throws IndexOutOfBoundsException.
      for (int i = 0 ; i < numConsumableSkus; i++) consumableSkus.add(skus.get(i)); 
      for (int i = numConsumableSkus; i < skus.size(); i++) entitlementSkus.add(skus.get(i));

      // true asks for item details as well, so titles and prices are available for the given SKUs.
      helper.queryInventoryAsync(true, skus, new QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory)
        {
          if (AppFlags.debugLogging) if (!result.isSuccess()) Log.d("IABGoogle3", "IAB queryInventoryAsync failed: " + result);

          List<ProductData> list = new ArrayList<ProductData>(skus.size());
          Set<Purchase> purchases = new HashSet<Purchase>(8);
          if (result.isSuccess()) {
            for (String id : skus) {
              ProductData pd = new ProductData();
              SkuDetails skud = inventory.getSkuDetails(id);
              // SKUs without store details are left out of the product list, and their purchases
              // are ignored.
              if( skud != null)
              {
                pd.mProduct = skud.getSku();
                pd.mTitle = stripTitleSuffix(skud.getTitle());
                pd.mDescription = skud.getDescription();
                pd.mPrice = skud.getPrice();
                list.add(pd);
                
                // An owned entitlement is announced with complete false; owned consumables are
                // collected and queued for consumption.
                if (entitlementSkus.contains(id) && inventory.hasPurchase(id)) listener.onPurchaseStateChanged(id, false);
                if (consumableSkus.contains(id) && inventory.hasPurchase(id)) purchases.add(inventory.getPurchase(id));
              }
            }
          }
          // Runs on failure too, with an empty set, which only re-checks the queue for pending
          // work.
          queue.enqueueAll(purchases);
          
          if( result.isSuccess() )
          {
            listener.onProductsLoaded(list.toArray(new ProductData[list.size()]));
          }
          else
          {
            listener.onQueryError(result.getMessage());
          }

        }
      });
    }
  }

  @Override
  public boolean restorePurchases() {
    // Returns true at once; results arrive through the callbacks, and onInventoryRefreshed always
    // fires after any owned consumables are queued.
    helper.queryInventoryAsync(new QueryInventoryFinishedListener() {
      public void onQueryInventoryFinished(IabResult result, Inventory inventory)
      {
        final boolean success = result.isSuccess();
        if (AppFlags.debugLogging) if (!success) Log.d("IABGoogle3", "IAB queryInventoryAsync failed: " + result);

        Set<Purchase> purchases = new HashSet<Purchase>(8);
        if (success) {
          for (String id : entitlementSkus) {
            if (inventory.hasPurchase(id)) listener.onPurchaseStateChanged(id, false);
          }     
          for (String id : consumableSkus) {
            if (inventory.hasPurchase(id)) purchases.add(inventory.getPurchase(id));
          }
        }        
        queue.enqueueAll(purchases);
        listener.onInventoryRefreshed();
      }
    });
    return true;
  }

  @Override
  public boolean checkPurchase(final String sku) {
    if( AppFlags.debugLogging ) Log.d("IABGoogle3", "Starting check for unobserved purchase");
    // onCheckStarted fires before the inventory query, so the listener hears of the check even if
    // the query fails.
    listener.onCheckStarted(sku);
    helper.queryInventoryAsync(new QueryInventoryFinishedListener() {
      public void onQueryInventoryFinished(IabResult result, Inventory inventory)
      {
        final boolean success = result.isSuccess();
        if( AppFlags.debugLogging )
        {
          if (!success) Log.d("IABGoogle3", "IAB queryInventoryAsync failed: " + result);
        }
        if( success )
        {
          // An owned SKU is reported or queued instead of purchased again; only a SKU not owned
          // starts the purchase flow.
          if (inventory.hasPurchase(sku)) {
            if (AppFlags.debugLogging) Log.d("IABGoogle3", "Detected existing purchase - not starting purchase flow");
            if( entitlementSkus.contains(sku) ) listener.onPurchaseStateChanged(sku, false);
            if( consumableSkus.contains(sku) ) queue.enqueue(inventory.getPurchase(sku));
          }
          else
          {
            launchPurchase(sku);
          }
        }
        else
        {
          // A failed inventory query is reported as a purchase failure without attempting the
          // purchase.
          listener.onPurchaseFailed(sku);
        }        
      }
    });
    return true;
  }
}
