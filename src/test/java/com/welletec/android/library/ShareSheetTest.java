/*
 * Calls FatApp.showShareSheet as the engine does and inspects the activities started on the shadow
 * activity. A call with pixels writes a PNG screenshot to the cache and starts an image chooser.
 * That chooser's send intent carries the text and URL and a FileProvider URI. A call without
 * pixels starts a text chooser.
 */
package com.welletec.android.library;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welletec.android.sugarrush.SugarRushActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The engine's share sheet: the screenshot written, choosers with text and its URI. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest
{
    @Test
    public void shareSheetSendsScreenshotAndText()
    {
        SugarRushActivity act = LaunchedGame.ready(LaunchedGame.create());
        // The pixels are a 2x2 image given as four ints. The text and URL end up joined by one
        // space in EXTRA_TEXT.
        FatApp.showShareSheet(new int[] {-1, 0, -1, 0}, 2, 2, "I scored 10", "https://a.com");
        FatApp.showShareSheet(null, 0, 0, null, "https://a.com");
        // The file is checked before the looper is idled, so the screenshot is written during the
        // call itself.
        assertTrue(new File(act.getCacheDir(), "images/screenshot_image.png").length() > 0);
        ShadowLooper.idleMainLooper();
        // Latest first.
        Intent text = shadowOf(act).getNextStartedActivity();
        assertEquals("Send text to", text.getStringExtra(Intent.EXTRA_TITLE));
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals("Send image to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I scored 10 https://a.com", send.getStringExtra(Intent.EXTRA_TEXT));
        // The URI combines the package's fileprovider authority with the images path under the
        // cache.
        assertEquals("content://com.welletec.android.sugarrush.fileprovider/images/screenshot_image.png",
            send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // A package that declares no providers sends the text alone.
        shadowOf(act.getPackageManager()).getInternalMutablePackageInfo(act.getPackageName()).providers = null;
        FatApp.showShareSheet(new int[] {-1, 0, -1, 0}, 2, 2, "Again", "https://a.com");
        ShadowLooper.idleMainLooper();
        assertEquals("Send text to", shadowOf(act).getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
    }
}
