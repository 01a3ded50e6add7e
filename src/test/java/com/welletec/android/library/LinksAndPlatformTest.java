/*
 * Runs the engine's platform calls against a launched game under a Simplified Chinese locale. A
 * browser that handles https links is registered and activity checking is on, so only intents it
 * can handle start; link and store-page opens are posted and start only once the main looper
 * idles. The test then checks installed-app lookup, both language codes, the proxy read with a
 * malformed port, gallery permission before and after it is granted, and that initialisation news
 * reaches the engine only when the GL view draws a frame.
 */
package com.welletec.android.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.*;

import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.Engine;
import stubs.gl.ShadowGLSurfaceView;

/**
 * The engine's platform calls on the launched game: links and store pages, installed
 * apps, language, proxy, gallery permission, and the initialisation news on the game's thread.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksAndPlatformTest
{
    @Test @Config(qualifiers = "zh-rCN")
    public void platformCallsReachTheHost()
    {
        SugarRushActivity act = LaunchedGame.ready(LaunchedGame.create());
        ComponentName browser = new ComponentName("com.example", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(act.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(act.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checking on, an intent that no registered activity resolves cannot start, so only
        // intents matching the browser's filter are recorded.
        shadowOf(act.getApplication()).checkActivities(true);
        NativeGateway.openURL("https://a.com/news");
        NativeGateway.openURL("not a url");
        NativeGateway.openMarket("com.welletec.other");
        // Nothing has started yet because the opens are posted to the main looper.
        assertNull(shadowOf(act).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        // Latest first. No market app: the browser shows the store page. The bad URL opens nothing.
        assertEquals("https://play.google.com/store/apps/details?id=com.welletec.other",
            shadowOf(act).getNextStartedActivity().getDataString());
        assertEquals("https://a.com/news", shadowOf(act).getNextStartedActivity().getDataString());
        assertNull(shadowOf(act).getNextStartedActivity());

        assertTrue(NativeGateway.isAppInstalled(act.getPackageName()));
        assertFalse(NativeGateway.isAppInstalled("com.example"));
        // Under the zh-rCN qualifier the gateway gives the plain "zh", while FatApp reports
        // "zh-Hans".
        assertEquals("zh", NativeGateway.getCurrentLanguage());
        assertEquals("zh-Hans", FatApp.getCurrentLanguage());
        System.setProperty("http.proxyHost", "127.0.0.1");
        // "80x" is not a number, so the proxy comes back as the host with a null port.
        System.setProperty("http.proxyPort", "80x");
        assertArrayEquals(new Object[] {"127.0.0.1", null},
            (Object[]) ReflectionHelpers.callStaticMethod(FatApp.class, "getHTTPProxy"));
        // 0 before WRITE_EXTERNAL_STORAGE is granted, 1 after.
        assertEquals(0, FatApp.checkGalleryPermission());
        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(1, FatApp.checkGalleryPermission());

        NativeGateway.postInitialisationOnMainThread(true);
        // The news is queued for the game's thread and runs only when a frame is drawn.
        assertFalse(Engine.saw("mainThreadOnInitialisation"));
        ShadowGLSurfaceView.drawFrame();
        assertTrue(Engine.saw("mainThreadOnInitialisation true"));
    }
}
