/*
 * Engine stand-in: FatAppProcess's natives. The engine's hidden strings (b) are not held here,
 * so every id answers null; posted engine callbacks (c) are recorded.
 */
package stubs.engine;

import com.welletec.fatappframework.FatAppProcess;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FatAppProcess.class)
public class ShadowFatAppProcess
{
    @Implementation
    protected static void c(long callback)
    {
        Engine.record("callback " + callback);
    }

    @Implementation
    protected String[] b(int[] ids)
    {
        return new String[ids.length];
    }
}
