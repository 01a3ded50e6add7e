/*
 * Engine stand-in: the native audio resources Java monitors. The engine has `capacity` slots in
 * all (a test may lower it); a grab succeeds while one is free, a drop frees it.
 */
package stubs.engine;

import com.welletec.android.library.opensl.NativeMonitoredResource;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashSet;
import java.util.Set;

@Implements(NativeMonitoredResource.class)
public class ShadowNativeMonitoredResource
{
    public static int capacity = 32;
    static final Set<String> held = new HashSet<String>();

    @Implementation
    protected static void nativeReady(long handle)
    {
        Engine.record("nativeReady " + handle);
    }

    @Implementation
    protected static void nativeNotReady(long handle)
    {
        Engine.record("nativeNotReady " + handle);
    }

    @Implementation
    protected static boolean nativeGrab(long handle, int index)
    {
        boolean ok;
        synchronized (held)
        {
            ok = held.size() < capacity && held.add(handle + ":" + index);
        }
        Engine.record("nativeGrab " + handle + " " + index + " " + ok);
        return ok;
    }

    @Implementation
    protected static void nativeDrop(long handle, int index)
    {
        synchronized (held)
        {
            held.remove(handle + ":" + index);
        }
        Engine.record("nativeDrop " + handle + " " + index);
    }

    @Implementation
    protected static void nativeUpdateTask(long handle)
    {
        Engine.record("nativeUpdateTask " + handle);
    }

    @Implementation
    protected static void nativeRelease(long handle)
    {
        Engine.record("nativeRelease " + handle);
    }
}
