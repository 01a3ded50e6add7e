/*
 * Holds three public mutable flags, all false at construction.
 */
package com.welletec.android.library;

public class StateFlags
{
    public boolean audioActive = false;
    public boolean rendering = false;
    public boolean restartRequested  = false;
}
