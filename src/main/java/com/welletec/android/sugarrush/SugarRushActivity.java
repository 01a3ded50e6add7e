/*
 * Registers this activity's local class name as the process save name before the base activity
 * creates itself.
 */
package com.welletec.android.sugarrush;

import android.os.Bundle;

import com.welletec.android.library.MainActivity;
import com.welletec.fatappframework.FatAppProcess;

public class SugarRushActivity extends MainActivity
{
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Must come before initialize runs, which otherwise names the save after the class name
        // plus "$gamesave".
        FatAppProcess.getInstance().setSaveName(getLocalClassName());
        super.onCreate(savedInstanceState);
    }
}
