/*
 * Uses FatApp.resourceAccess after launch to open, read and close an asset by handle. It then
 * checks the docstore path and the alert shown when external storage is gone.
 */
package com.welletec.fatappframework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.LaunchedGame;
import com.welletec.android.sugarrush.SugarRushActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/** The engine reads assets through the game's ResourceAccess; the docstore. */
@RunWith(RobolectricTestRunner.class)
public class AssetAccessTest
{
    @Test
    public void assetsReadWithFallbackAndBackwardSeek()
    {
        SugarRushActivity act = LaunchedGame.ready(LaunchedGame.create());

        ResourceAccess ra = FatApp.resourceAccess;
        // A missing asset opens as null.
        assertNull(ra.openForRead("missing.png", true));
        // sample.zip is stored as sample.zip.ogg; the seek back reopens that.
        Object s = ra.openForRead("sample.zip", false);
        byte[] head = new byte[4], name = new byte[10];
        // read takes an absolute offset. A zip local header's fixed part is 30 bytes, so offset 30
        // is where the file name sample.txt starts.
        assertEquals(10, ra.read(s, 30, name));
        assertEquals("sample.txt", new String(name));
        // Going from 30 back to 0 needs the backward seek. The first four bytes are the zip
        // local-header signature.
        assertEquals(4, ra.read(s, 0, head));
        assertEquals("PK\3\4", new String(head));
        assertEquals(210, ra.length(s));
        // Reading at offset 210 of a 210-byte asset returns 0.
        assertEquals(0, ra.read(s, 210, head));
        ra.close(s);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(ra.haveDocStore());
        // With storage mounted, the docstore is a docstore folder under the app's external files
        // dir.
        assertEquals(act.getExternalFilesDir(null) + "/docstore", ra.getDocStorePath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, the No storage alert appears once the main looper runs.
        ra.requireDocStore();
        ShadowLooper.idleMainLooper();
        assertEquals("No storage", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
