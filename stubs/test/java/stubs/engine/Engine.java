/*
 * Stand-in for the native engine library (libFatApp), which is not part of this repository.
 * The shadows in this package play its part under Robolectric: each records here what the engine
 * was told, in order, so that a run can print it and a test can read it.
 */
package stubs.engine;

import java.util.ArrayList;
import java.util.List;

public final class Engine
{
    private static final List<String> calls = new ArrayList<String>();

    private Engine()
    {
    }

    public static void record(String call)
    {
        synchronized (calls)
        {
            calls.add(call);
        }
    }

    public static List<String> calls()
    {
        synchronized (calls)
        {
            return new ArrayList<String>(calls);
        }
    }

    public static void clear()
    {
        synchronized (calls)
        {
            calls.clear();
        }
    }

    public static boolean saw(String prefix)
    {
        for (String call : calls())
        {
            if (call.startsWith(prefix))
                return true;
        }
        return false;
    }
}
