/*
 * Static entry points for native code that get, remove and set named string values by passing each
 * call straight to Keychain.
 */
package com.welletec.fatappframework;

import com.welletec.fatapptrunk.NativeUse;

public class FatAppKeychain
{
    
    @NativeUse
    public static String GetKCS(String name)
    {
        return Keychain.get(name);
    }
    
    @NativeUse
    public static void RemoveKCS(String name)
    {
        Keychain.remove(name);
    }
    
    @NativeUse
    public static void SetKCS(String name, String value)
    {
        Keychain.set(name, value);
    }
    
}
