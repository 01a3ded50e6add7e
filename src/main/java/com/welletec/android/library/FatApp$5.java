package com.welletec.android.library;

final class FatApp$5 implements Runnable
{

    @Override
    public void run()
    {
        synchronized(FatApp.waitLock)
        {
            FatApp.waitState = 0;
        }
        Gateway.nativeActivityDestroy();
    }
}
