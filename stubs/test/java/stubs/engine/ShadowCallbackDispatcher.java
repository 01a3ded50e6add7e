/*
 * Engine stand-in: what the native engine is told through CallbackDispatcher.a, BillingManager's
 * billing outcomes. Each is recorded in Engine as "billing <code> <data> <flag>"; products are
 * listed as [sku|title|description|price, ...].
 */
package stubs.engine;

import com.welletec.fatappframework.billing.ProductData;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.welletec.android.library.CallbackDispatcher")
public class ShadowCallbackDispatcher
{
    @Implementation
    protected void a(int command, Object data, boolean flag)
    {
        String told = String.valueOf(data);
        if (data instanceof ProductData[])
        {
            StringBuilder products = new StringBuilder("[");
            for (ProductData p : (ProductData[]) data)
            {
                if (products.length() > 1)
                    products.append(", ");
                products.append(p.mProduct).append('|').append(p.mTitle).append('|')
                        .append(p.mDescription).append('|').append(p.mPrice);
            }
            told = products.append(']').toString();
        }
        Engine.record("billing " + command + " " + told + " " + flag);
    }
}
