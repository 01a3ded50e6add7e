/*
 * Engine stand-in: FatApp's bind to the native engine. bindNativeCode records what it was
 * handed and succeeds; the Chartboost identifiers come back as they went in, since the engine
 * stand-in holds none (a test may hand some in through chartboostIds). The engine holds what it
 * was handed: billingDispatch is the billing dispatcher it drives with its billing commands.
 */
package stubs.engine;

import com.welletec.android.library.FatApp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FatApp.class)
public class ShadowFatApp
{
    public static String[] chartboostIds;
    public static Object billingDispatch;

    @Implementation
    protected static boolean bindNativeCode(int nativeMode, int buildSdk, String deviceModel,
            String inAppPurchaseIdentifiers, String chartBoostIdentifiers, String googleIapIdentifiers,
            Object fileResourceAccess, Object socialManager, Object billingDispatch, Object chartboostWrapper)
    {
        ShadowFatApp.billingDispatch = billingDispatch;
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
