/*
 * Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent), whose server can't be had
 * here. It keeps what it is given (key, log settings, open sessions, events with their parameters)
 * and sends nothing. Events are kept only after init, as the SDK records none before.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent
{
    public static final class Event
    {
        public final String name;
        public final Map<String, String> parameters;
        public final boolean timed;
        public boolean ended;

        Event(String name, Map<String, String> parameters, boolean timed)
        {
            this.name = name;
            this.parameters = new HashMap<String, String>(parameters);
            this.timed = timed;
        }
    }

    public static String apiKey;
    public static int logLevel;
    public static boolean logEnabled;
    public static boolean logEvents;
    /** Sessions started and not yet ended. */
    public static int sessions;
    public static final List<Event> events = new ArrayList<Event>();

    private FlurryAgent()
    {
    }

    public static void setLogLevel(int level)
    {
        logLevel = level;
    }

    public static void setLogEnabled(boolean enabled)
    {
        logEnabled = enabled;
    }

    public static void setLogEvents(boolean enabled)
    {
        logEvents = enabled;
    }

    public static void init(Context context, String key)
    {
        apiKey = key;
    }

    public static void onStartSession(Context context)
    {
        sessions++;
    }

    public static void onEndSession(Context context)
    {
        if (sessions > 0)
            sessions--;
    }

    /** True when the event was kept. */
    public static synchronized boolean logEvent(String name, Map<String, String> parameters, boolean timed)
    {
        if (apiKey == null)
            return false;
        events.add(new Event(name, parameters, timed));
        return true;
    }

    /** Ends the latest open timed event of that name, adding the parameters given. */
    public static synchronized void endTimedEvent(String name, Map<String, String> parameters)
    {
        for (int i = events.size() - 1; i >= 0; i--)
        {
            Event e = events.get(i);
            if (e.timed && !e.ended && e.name.equals(name))
            {
                e.parameters.putAll(parameters);
                e.ended = true;
                return;
            }
        }
    }
}
