/*
 * Process-wide singleton that gathers app-level strings and the game-save preferences, and hands
 * them, the main handler and the app context to native code. initialize fills a lock-guarded
 * id-to-string table with a persistent random user id, the app name and the version name, opens
 * the save preferences, and only then loads the native library. Native code reads the table
 * through g(int[]). It can also get a Runnable from i that passes a callback value back to native
 * c.
 */
package com.welletec.fatappframework;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.util.SparseArray;

import com.welletec.fatapptrunk.AppGlobals;
import com.welletec.fatapptrunk.NativeUse;

import java.util.UUID;

public class FatAppProcess
{
    
    static
    {
        // Turns off HTTP keep-alive for the whole process as soon as this class loads.
        System.setProperty("http.keepAlive", "false");
    }
    
    private static final FatAppProcess instance;
    
    static
    {
        instance = new FatAppProcess();
    }
    
    public static FatAppProcess getInstance()
    {
        return instance;
    }
    
    static native void c(long callback);
    
    @NativeUse
    private static Object d()
    {
        return AppGlobals.appContext;
    }
    
    static native void e();
    
    /**
     * Called on each activity create (LifecycleInitializer). The process instance exists from then
     * on; initialize, which loads the native library, runs later from the session's start tasks,
     * so no native method may be called here.
     */
    public static void start()
    {
        getInstance();
    }
    
    @NativeUse
    private static Handler g()
    {
        return AppGlobals.mainHandler;
    }
    
    @NativeUse
    private static String[] g(final int[] ids)
    {
        // Looks up each id in order; an id that was never stored leaves null in its slot.
        final String[] strings = new String[ids.length];
        synchronized (instance.lock)
        {
            for (int index = 0; index < ids.length; index++)
            {
                strings[index] = instance.strings.get(ids[index]);
            }
        }
        return strings;
    }
    
    @NativeUse
    private static Runnable i(final long callback)
    {
        // Wraps the callback value so that it can be handed to any API taking a Runnable, and
        // passes it back to native c when run.
        return new Runnable()
        {
            
            @Override
            public void run()
            {
                c(callback);
            }
            
        };
    }
    
    private final Object lock = new Object();
    
    private final SparseArray<String> strings = new SparseArray<String>(16);
    
    public String getStringById(int id)
    {
        synchronized (lock)
        {
            return strings.get(id);
        }
    }
    
    private int versionCode;
    
    private SharedPreferences preferences;
    
    private String saveName;
    
    public void setSaveName(String name)
    {
        saveName = name;
    }
    
    public String getStringsById(int id)
    {
        // Goes through native b, so it works only after initialize has loaded the library.
        return b(new int[] { id })[0];
    }
    
    public void initialize()
    {
        final Context context = AppGlobals.appContext;
        final Resources resources = context.getResources();
        final String packageName = context.getPackageName();
        // Needs a current activity: the display comes from its window manager and, when no save
        // name is set, the save is named after it.
        touchInput.display = AppGlobals.activity.getWindowManager().getDefaultDisplay();
        int versionCode;
        String versionName;
        synchronized (lock)
        {
            final SharedPreferences preferences = context.getSharedPreferences("com.welletec.android.framework.FatAppProcess", Context.MODE_PRIVATE);
            String uid = preferences.getString("UniqueUserID", null);
            // The user id is created once and committed at once, so later launches reuse the same
            // value.
            if (uid == null)
            {
                final SharedPreferences.Editor editor = preferences.edit();
                uid = UUID.randomUUID().toString();
                editor.putString("UniqueUserID", uid);
                editor.commit();
            }
            strings.append(4122, uid);
            final int nameRes = resources.getIdentifier("app_name", "string", packageName);
            final String name;
            // Falls back to "??" when the package has no app_name string resource.
            name = (nameRes == 0) ? "??" : resources.getString(nameRes);
            strings.append(16553, name);
            try
            {
                final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                versionCode = packageInfo.versionCode;
            }
            catch (final PackageManager.NameNotFoundException exc)
            {
                exc.printStackTrace();
                // An unknown package gives a version code of 0, and the name lookup below falls
                // back to an empty string in the same way.
                versionCode = 0;
            }
            try
            {
                final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                versionName = packageInfo.versionName;
            }
            catch (final PackageManager.NameNotFoundException exc)
            {
                exc.printStackTrace();
                versionName = "";
            }
            strings.append(20010, versionName);
        }
        this.versionCode = versionCode;
        if (saveName == null)
        {
            // A name set earlier through setSaveName wins; otherwise a local class name of
            // "MainActivity" gives "MainActivity$gamesave".
            saveName = AppGlobals.activity.getLocalClassName() + "$gamesave";
        }
        preferences = context.getSharedPreferences(saveName, Context.MODE_PRIVATE);
        // Loaded last, so no native method can run before the strings and preferences above are
        // ready.
        System.loadLibrary("FatApp");
    }
    
    public native String[] b(int[] ids);
    
    public SharedPreferences getPreferences()
    {
        return preferences;
    }
    
    public final TouchSensorInput touchInput = new TouchSensorInput();
    
}
