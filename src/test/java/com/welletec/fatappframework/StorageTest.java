/*
 * Checks the engine's storage on a launched game: staged doubles become readable only after
 * commit, keychain entries can be set, read and removed, and cache files land in the activity's
 * cache directory and read back as the same bytes.
 */
package com.welletec.fatappframework;

import static org.junit.Assert.*;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.LaunchedGame;
import com.welletec.android.sugarrush.SugarRushActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine's storage, the save container, the keychain and the cache files. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest
{
    @Test
    public void storageStagesKeepsAndCaches()
    {
        // The game is launched first, because the cache file is looked for in this activity's
        // cache directory.
        SugarRushActivity act = LaunchedGame.ready(LaunchedGame.create());

        FatAppLocalSaveContainer.setDouble("best", 12.5);
        // A NaN with a payload survives only as raw bits.
        FatAppLocalSaveContainer.setDouble("odd", Double.longBitsToDouble(0x7ff8000000000123L));
        // Before commit the staged value is not yet seen.
        assertFalse(FatAppLocalSaveContainer.contains("best"));
        FatAppLocalSaveContainer.commit();
        assertEquals(12.5, FatAppLocalSaveContainer.getDouble("best"), 0);
        // Comparing raw bits rather than doubles shows the NaN payload came back unchanged.
        assertEquals(0x7ff8000000000123L, Double.doubleToRawLongBits(FatAppLocalSaveContainer.getDouble("odd")));

        FatAppKeychain.SetKCS("token", "abc");
        FatAppKeychain.SetKCS("user", "ann");
        FatAppKeychain.RemoveKCS("user");
        assertEquals("abc", FatAppKeychain.GetKCS("token"));
        assertNull(FatAppKeychain.GetKCS("user"));

        FatApp.WriteCacheFile("level1", new byte[] {1, 2, 3});
        assertTrue(new File(act.getCacheDir(), "level1").isFile());
        assertArrayEquals(new byte[] {1, 2, 3}, FatApp.ReadCacheFile("level1"));
        FatApp.RemoveCacheFile("level1");
        assertFalse(FatApp.HaveCacheFile("level1"));
        // A removed cache file reads as null, not as an empty array.
        assertNull(FatApp.ReadCacheFile("level1"));
    }
}
