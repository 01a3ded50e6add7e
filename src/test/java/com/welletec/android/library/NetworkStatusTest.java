/*
 * Checks the online and Wi-Fi state the game reports to the engine. The test swaps the
 * connectivity shadow's active network, sends a connectivity broadcast, and idles the main looper
 * so the receiver runs before the next change.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.*;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubs.engine.Engine;

/** The game's network monitor reports online and Wi-Fi at start and on each change. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStatusTest
{
    /**
     * A negative type clears the active network, which must be reported as offline. Any other type
     * becomes a connected network of that type.
     */
    static void network(int type)
    {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
            type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onlineAndWifiAtStartAndOnEachChange()
    {
        // Wi-Fi is set before launch, so the report made at start reads wifi=true.
        network(ConnectivityManager.TYPE_WIFI);
        Context app = LaunchedGame.ready(LaunchedGame.create()).getApplication();
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, -1})
        {
            network(type);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
        }
        // The expected order is the start report, then mobile, then no network at all.
        assertEquals(Arrays.asList("inputOnlineStatus online=true wifi=true", "inputOnlineStatus online=true wifi=false",
            "inputOnlineStatus online=false wifi=false"),
            Engine.calls().stream().filter(c -> c.startsWith("inputOnlineStatus")).collect(Collectors.toList()));
    }
}
