package com.welletec.android.library;

import com.welletec.fatappframework.billing.BillingCallback;
import com.welletec.fatappframework.billing.BillingFactory;
import com.welletec.fatappframework.billing.BillingService;
import com.welletec.fatappframework.billing.ProductData;

import java.util.List;

/**
 * Manager which provides a Java counterpart to native billing callback dispatch.
 */
public class BillingManager implements BillingCallback
{
    private BillingService billing;
    private CallbackDispatcher dispatcher = new CallbackDispatcher(this);
    private boolean initialized;

    /**
     * Construct a new BillingManager using the provided publicKey
     * @param publicKey The key handed to the billing service
     */
    public BillingManager(String publicKey)
    {
        // The billing service is created immediately, with this manager as its callback.
        billing = BillingFactory.create(this, publicKey);
    }

    /**
     * The Billing Manager also exposes the BillingCallback service via the @NativeUse annotated
     * helper class. You can obtain that helper class using this accessor.
     * @return the callback dispatcher
     */
    public Object getDispatcher()
    {
        // The dispatcher drives this manager's package-private methods from integer commands.
        return dispatcher;
    }

    void checkPurchase(String sku)
    {
        // A false result is reported exactly like a failed purchase for that SKU.
        if (!billing.checkPurchase(sku))
            onPurchaseFailed(sku);
    }

    void restore(List<String> list, int flags)
    {
        billing.addSkus(list, flags);
    }

    void initialize()
    {
        // Repeated initialize commands do nothing. Only the first call sets the request code.
        if (initialized)
            return;

        billing.setRequestCode(65546);
        initialized = true;
    }

    @Override
    public void onSetupResult(boolean success)
    {
        // Each callback passes its own command code first. The boolean is meaningful only for
        // setup and purchase-state results and is false otherwise.
        dispatcher.a(0, null, success);
    }

    @Override
    public void onPurchaseStateChanged(String productID, boolean purchased)
    {
        dispatcher.a(6, productID, purchased);
    }

    @Override
    public void onPurchaseFailed(String productID)
    {
        dispatcher.a(8, productID, false);
    }

    @Override
    public void onPurchaseCancelled(String productID)
    {
        dispatcher.a(1, productID, false);
    }

    @Override
    public void onCheckStarted(String productID)
    {
        dispatcher.a(5, productID, false);
    }

    @Override
    public void onQueryError(String errorText)
    {
        dispatcher.a(7, errorText, false);
    }

    @Override
    public void onInventoryRefreshed()
    {
        dispatcher.a(4, null, false);
    }

    @Override
    public void onProductsLoaded(ProductData[] products)
    {
        dispatcher.a(2, products, false);
    }

    void verifySetup()
    {
        // When restorePurchases returns false, an inventory-refreshed callback is still sent.
        if (!billing.restorePurchases())
            onInventoryRefreshed();
    }

}
