/*
 * Engine stand-in: how an alert the engine asked for ended, as NativeAlerts tells it.
 */
package stubs.engine;

import com.welletec.fatappframework.NativeAlerts;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NativeAlerts.class)
public class ShadowNativeAlerts
{
    @Implementation
    protected static void cancelled(int alertId, int rawResourceId, String name)
    {
        Engine.record("alertCancelled " + alertId + " " + name);
    }

    @Implementation
    protected static void dismissed(int alertId, int rawResourceId, String name, int buttonIndex, String buttonId, String inputText)
    {
        Engine.record("alertDismissed " + alertId + " " + name + " button=" + buttonIndex + " payload=" + buttonId + " text=" + inputText);
    }
}
