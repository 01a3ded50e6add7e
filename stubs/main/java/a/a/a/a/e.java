/*
 * Stand-in for the Countly analytics SDK (obfuscated as a.a.a.a.e, Countly's shared instance),
 * whose server can't be had here. It keeps what it is given (server, app key, id mode, logging,
 * started activities and sessions, events with their segments) and sends nothing.
 * a() is the shared instance; a(Context, ...) is init, a(boolean) sets logging, a(Activity) is
 * onStart, d() is onStop and a(String, Map, int, double) records an event.
 */
package a.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class e
{
    public static final class Event
    {
        public final String key;
        public final Map<String, String> segmentation;
        public final int count;
        public final double sum;

        Event(String key, Map<String, String> segmentation, int count, double sum)
        {
            this.key = key;
            this.segmentation = new HashMap<String, String>(segmentation);
            this.count = count;
            this.sum = sum;
        }
    }

    private static final e instance = new e();

    public String serverUrl;
    public String appKey;
    public String deviceId;
    public j idMode;
    public boolean logging;
    /** Activities started and not yet stopped; a session runs while there is one. */
    public int activities;
    /** Sessions begun. */
    public int sessions;
    public final List<Event> events = new ArrayList<Event>();

    private e()
    {
    }

    public static e a()
    {
        return instance;
    }

    public synchronized void a(Context context, String serverUrl, String appKey, String deviceId, j idMode)
    {
        this.serverUrl = serverUrl;
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.idMode = idMode;
    }

    public synchronized void a(boolean enabled)
    {
        logging = enabled;
    }

    public synchronized void a(Activity activity)
    {
        if (activities++ == 0)
            sessions++;
    }

    public synchronized void d()
    {
        if (activities > 0)
            activities--;
    }

    public synchronized void a(String key, Map<String, String> segmentation, int count, double sum)
    {
        events.add(new Event(key, segmentation, count, sum));
    }
}
