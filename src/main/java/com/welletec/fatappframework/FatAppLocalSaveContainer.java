/*
 * Static key-value store over the process game-save preferences for native callers. Reads go
 * straight to the preferences. Writes and removals gather in one shared editor and reach the
 * preferences only when commit runs, so the getters do not see uncommitted values. A single lock
 * serialises every access to both.
 */
package com.welletec.fatappframework;

import android.content.SharedPreferences;

import com.welletec.fatapptrunk.NativeUse;

public class FatAppLocalSaveContainer
{
    
    private static final Object lock = new Object();
    private static final SharedPreferences preferences;
    /**
     * Holds the edits made since the last commit, and is replaced after each commit so later
     * writes start a new batch.
     */
    private static SharedPreferences.Editor editor;
    
    @NativeUse
    public static void commit()
    {
        synchronized (lock)
        {
            // commit writes synchronously; holding the lock stops writers from adding to the batch
            // while it is written and swapped.
            editor.commit();
            editor = preferences.edit();
        }
    }
    
    @NativeUse
    public static boolean contains(String key)
    {
        synchronized (lock)
        {
            return preferences.contains(key);
        }
    }
    
    @NativeUse
    public static boolean getBool(String key)
    {
        synchronized (lock)
        {
            return preferences.getBoolean(key, false);
        }
    }
    
    @NativeUse
    public static double getDouble(String key)
    {
        long rawLongBits;
        synchronized (lock)
        {
            // Doubles are stored as the long holding their raw bits, so a missing key reads as 0
            // bits, which decodes to 0.0.
            rawLongBits = preferences.getLong(key, 0);
        }
        return Double.longBitsToDouble(rawLongBits);
    }
    
    @NativeUse
    public static int getInteger(String key)
    {
        synchronized (lock)
        {
            return preferences.getInt(key, 0);
        }
    }
    
    @NativeUse
    public static String getString(String key)
    {
        synchronized (lock)
        {
            return preferences.getString(key, null);
        }
    }
    
    @NativeUse
    public static void remove(String key)
    {
        synchronized (lock)
        {
            editor.remove(key);
        }
    }
    
    @NativeUse
    public static void setBool(String key, boolean value)
    {
        synchronized (lock)
        {
            editor.putBoolean(key, value);
        }
    }
    
    @NativeUse
    public static void setDouble(String key, double value)
    {
        // Raw bits keep NaN payloads and negative zero exact for getDouble's decoding.
        long rawLongBits = Double.doubleToRawLongBits(value);
        synchronized (lock)
        {
            editor.putLong(key, rawLongBits);
        }
    }
    
    @NativeUse
    public static void setInteger(String key, int value)
    {
        synchronized (lock)
        {
            editor.putInt(key, value);
        }
    }
    
    @NativeUse
    public static void setString(String key, String value)
    {
        synchronized (lock)
        {
            editor.putString(key, value);
        }
    }
    
    static
    {
        synchronized (lock)
        {
            // initialize must have run first, because getPreferences has no value until then.
            preferences = FatAppProcess.getInstance().getPreferences();
            editor = preferences.edit();
        }
    }
    
}
