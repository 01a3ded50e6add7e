package com.welletec.fatappframework;

import android.content.Context;
import android.content.SharedPreferences;

import com.welletec.fatapptrunk.AppGlobals;

/**
 * Named strings kept across runs in the app's private preferences; FatAppKeychain's store. A name
 * never set reads as null.
 */
public final class Keychain
{
    private Keychain()
    {
    }

    private static SharedPreferences store()
    {
        return AppGlobals.appContext.getSharedPreferences("com.welletec.fatappframework.Keychain", Context.MODE_PRIVATE);
    }

    public static String get(String name)
    {
        return store().getString(name, null);
    }

    public static void set(String name, String value)
    {
        store().edit().putString(name, value).commit();
    }

    public static void remove(String name)
    {
        store().edit().remove(name).commit();
    }
}
