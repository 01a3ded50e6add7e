/*
 * Engine stand-in: FatApp's bind to the native engine. bindNativeCode records what it was
 * handed and succeeds; the Chartboost identifiers come back as they went in, since the engine
 * stand-in holds none (a test may hand some in through chartboostIds).
 */
package stubs.engine;

import com.welletec.android.library.FatApp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FatApp.class)
public class ShadowFatApp
{
    public static String[] chartboostIds;

    @Implementation
    protected static boolean bindNativeCode(int nativeMode, int buildSdk, String deviceModel,
            String inAppPurchaseIdentifiers, String chartBoostIdentifiers, String googleIapIdentifiers,
            Object fileResourceAccess, Object socialManager, Object billingDispatch, Object chartboostWrapper)
    {
        Engine.record("bindNativeCode productId=" + inAppPurchaseIdentifiers + " sdk=" + buildSdk
                + " resources=" + name(fileResourceAccess) + " social=" + name(socialManager)
                + " billing=" + name(billingDispatch) + " ads=" + name(chartboostWrapper));
        return true;
    }

    private static String name(Object handed)
    {
        return handed == null ? null : handed.getClass().getSimpleName();
    }

    @Implementation
    protected static String[] getChartboostIdentifierSignatureAndPrefix(String[] currentVals)
    {
        return chartboostIds != null ? chartboostIds.clone() : currentVals;
    }
}
