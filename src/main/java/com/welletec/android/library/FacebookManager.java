package com.welletec.android.library;

/**
 * The social manager handed to native code by initialiseApp. There is one per process.
 */
public class FacebookManager
{
    private static FacebookManager instance;

    private FacebookManager()
    {
    }

    public static synchronized FacebookManager getInstance()
    {
        if (instance == null)
            instance = new FacebookManager();
        return instance;
    }
}
