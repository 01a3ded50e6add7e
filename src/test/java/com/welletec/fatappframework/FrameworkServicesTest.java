package com.welletec.fatappframework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.*;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.welletec.android.library.FatApp;
import com.welletec.android.sugarrush.SugarRushActivity;
import com.welletec.fatapptrunk.AppGlobals;

import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import stubs.engine.Engine;

/** Issue 9 jobs (d) storage, (e) downloads, (f) asset access and (g) alerts. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkServicesTest
{
    @Before public void attach()
    {
        AppGlobals.activity = Robolectric.buildActivity(SugarRushActivity.class).get();
        AppGlobals.appContext = AppGlobals.activity.getApplication();
        AppGlobals.mainHandler = new Handler(Looper.getMainLooper());
        Engine.clear();
    }

    @Test
    public void storageStagesKeepsAndCaches()
    {
        FatAppProcess.getInstance().initialize();
        FatAppLocalSaveContainer.setDouble("best", 12.5);
        // A NaN with a payload survives only as raw bits.
        FatAppLocalSaveContainer.setDouble("odd", Double.longBitsToDouble(0x7ff8000000000123L));
        assertFalse(FatAppLocalSaveContainer.contains("best"));
        FatAppLocalSaveContainer.commit();
        assertEquals(12.5, FatAppLocalSaveContainer.getDouble("best"), 0);
        assertEquals(0x7ff8000000000123L, Double.doubleToRawLongBits(FatAppLocalSaveContainer.getDouble("odd")));
        assertEquals(0, FatAppLocalSaveContainer.getInteger("never"));

        FatAppKeychain.SetKCS("token", "abc");
        FatAppKeychain.SetKCS("user", "ann");
        FatAppKeychain.RemoveKCS("user");
        assertEquals("abc", FatAppKeychain.GetKCS("token"));
        assertNull(FatAppKeychain.GetKCS("user"));

        FatApp.cacheDir = AppGlobals.appContext.getCacheDir();
        FatApp.WriteCacheFile("level1", new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {1, 2, 3}, FatApp.ReadCacheFile("level1"));
        FatApp.RemoveCacheFile("level1");
        assertFalse(FatApp.HaveCacheFile("level1"));
        assertNull(FatApp.ReadCacheFile("level1"));
    }

    @Test
    public void downloadsArriveInChunksOrFail() throws Exception
    {
        final byte[] body = new byte[2500];
        Arrays.fill(body, (byte) 'x');
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/data", x -> {
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        try
        {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            FatAppDownload d = FatAppDownload.getInstance();
            assertEquals(0, d.startDownload("no url", null, null, null, null));
            int ok = d.startDownload(base + "/data", null, null, "GET", null);
            int missing = d.startDownload(base + "/missing", "s=1", "text/plain", "POST", "x");
            assertTrue(ok != 0 && missing != 0 && ok != missing);
            for (int i = 0; i < 500 && Engine.calls().size() < 2; i++, Thread.sleep(10))
                ShadowLooper.idleMainLooper();
            assertTrue(Engine.saw("downloadFailed " + missing));
            // Chunks of at most 1024 bytes that add up to the body.
            String c = Engine.calls().stream().filter(e -> e.startsWith("downloadCompleted " + ok)).findFirst().get();
            int total = 0;
            for (String n : c.replaceAll(".*sizes=\\[|\\].*", "").split(", "))
            {
                assertTrue(c, Integer.parseInt(n) <= 1024);
                total += Integer.parseInt(n);
            }
            assertEquals(2500, total);
            assertTrue(c.endsWith("] data=" + new String(body)));
        }
        finally
        {
            server.stop(0);
        }
    }

    @Test
    public void assetsReadWithFallbackAndBackwardSeek()
    {
        ResourceAccess ra = new ResourceAccess(AppGlobals.appContext);
        assertNull(ra.openForRead("missing.png", true));
        // sample.zip is stored as sample.zip.ogg.
        Object s = ra.openForRead("sample.zip", false);
        byte[] head = new byte[4], name = new byte[10];
        assertEquals(10, ra.read(s, 30, name));
        assertEquals("sample.txt", new String(name));
        assertEquals(4, ra.read(s, 0, head));
        assertEquals("PK\3\4", new String(head));
        assertEquals(210, ra.length(s));
        assertEquals(0, ra.read(s, 210, head));
        ra.close(s);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(ra.haveDocStore());
        assertTrue(ra.getDocStorePath().endsWith("/docstore"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ra.requireDocStore();
        ShadowLooper.idleMainLooper();
        assertEquals("No storage", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void alertsAnswerWithButtonPayloadAndText()
    {
        NativeAlerts.showAlert(5, 0, "rename", new String[] {"Name?", "Pick a name", "Bob", "Cancel", "", "OK"},
            new String[] {"no", "never", "yes"});
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isShown());
        EditText text = dialog.findViewById(IdResources.fatappframework_plain_text_input_edittext);
        text.setText("Alice");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        AppGlobals.activity = null;
        NativeAlerts.showAlert(6, 0, "info", new String[] {"Hi", null, null, "OK", null, null}, new String[] {"ok"});
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("alertDismissed 5 rename button=2 payload=yes text=Alice",
            "alertCancelled 6 info"), Engine.calls());
    }
}
