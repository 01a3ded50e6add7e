package com.welletec.android.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.os.*;
import android.view.ViewGroup;

import com.welletec.android.sugarrush.SugarRushActivity;
import com.welletec.fatappframework.DialogHelper;
import com.welletec.fatapptrunk.AppGlobals;

import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import stubs.engine.Engine;

/** Issue 9 jobs (b), (c), (h), (i), (j), through the entry points the engine calls. */
@RunWith(RobolectricTestRunner.class)
public class PlatformGatewayTest
{
    MainActivity act;
    Application app;

    @Before public void attach()
    {
        act = Robolectric.buildActivity(SugarRushActivity.class).get();
        AppGlobals.activity = act;
        AppGlobals.appContext = app = act.getApplication();
        AppGlobals.mainHandler = new Handler(Looper.getMainLooper());
        Gateway.shutdown();
        Gateway.setActivity(act);
        Engine.clear();
    }

    static void idle() { ShadowLooper.idleMainLooper(); }

    String started() { return shadowOf(act).getNextStartedActivity().getDataString(); }

    @Test @Config(qualifiers = "zh-rCN")
    public void linksAndPlatform()
    {
        ComponentName browser = new ComponentName("com.example", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(act.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(act.getPackageManager()).addIntentFilterForActivity(browser, web);
        shadowOf(app).checkActivities(true);
        NativeGateway.openURL("https://a.com/news");
        NativeGateway.openURL("not a url");
        NativeGateway.openMarket("com.welletec.other");
        idle();
        // Latest first. No market app: the browser shows the store page. The bad URL opens nothing.
        assertEquals("https://play.google.com/store/apps/details?id=com.welletec.other", started());
        assertEquals("https://a.com/news", started());
        assertNull(shadowOf(act).getNextStartedActivity());

        assertTrue(NativeGateway.isAppInstalled(act.getPackageName()));
        assertFalse(NativeGateway.isAppInstalled("com.example"));
        assertEquals("zh", NativeGateway.getCurrentLanguage());
        assertEquals("zh-Hans", FatApp.getCurrentLanguage());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "80x");
        assertArrayEquals(new Object[] {"127.0.0.1", null}, (Object[]) ReflectionHelpers.callStaticMethod(FatApp.class, "getHTTPProxy"));
        assertEquals(0, FatApp.checkGalleryPermission());
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(1, FatApp.checkGalleryPermission());

        FatApp.mainThreadHandler = new MainThreadHandler();
        NativeGateway.postInitialisationOnMainThread(true);
        assertFalse(Engine.saw("mainThreadOnInitialisation"));
        FatApp.runPendingTasks();
        assertEquals(Arrays.asList("mainThreadOnInitialisation true"), Engine.calls());
    }

    @Test
    public void exitAsksThenFinishes()
    {
        NativeGateway.requestToExit(false);
        assertTrue(shadowOf(act).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        NativeGateway.requestToExit(true);
        idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit?", shadowOf(ask).getTitle());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(act.isFinishing());
        NativeGateway.requestToExit(true);
        idle();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void shareSheetSendsScreenshotAndText()
    {
        FatApp.showShareSheet(new int[] {-1, 0, -1, 0}, 2, 2, "I scored 10", "https://a.com");
        FatApp.showShareSheet(null, 0, 0, null, "https://a.com");
        idle();
        assertEquals("Send text to", shadowOf(act).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals("Send image to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I scored 10 https://a.com", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("content://com.welletec.android.sugarrush.fileprovider/images/screenshot_image.png",
            send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void hapticWarningUntilButtonAndLackOfAudio()
    {
        ShadowBuild.setModel("GT-I9300");
        DialogHelper.showAutoHapticWarningIfNeeded();
        ShadowDialog.getLatestDialog().dismiss();
        DialogHelper.showAutoHapticWarningIfNeeded();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        ((ViewGroup) ((ViewGroup) warning.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        DialogHelper.showAutoHapticWarningIfNeeded();
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        LackOfAudioDialog.show();
        LackOfAudioDialog.show();
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        assertEquals("Sound unavailable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    void network(int type)
    {
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void networkStatusAtStartAndOnChange()
    {
        network(ConnectivityManager.TYPE_WIFI);
        new NetworkMonitor(act).register();
        network(ConnectivityManager.TYPE_MOBILE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        network(-1);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(Arrays.asList("inputOnlineStatus online=true wifi=true",
            "inputOnlineStatus online=true wifi=false", "inputOnlineStatus online=false wifi=false"), Engine.calls());
    }
}
