package com.welletec.android.library;

/**
 * Plain mutable flags, all false when constructed.
 */
public class StateFlags
{
    public boolean enabled = false;
    public boolean visible = false;
    public boolean locked  = false;
}
