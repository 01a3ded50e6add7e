/*
 * Resets waitState to 0 under waitLock, then tells native code the activity is being destroyed.
 */
package com.welletec.android.library;

final class NativeActivityDestroyTask implements Runnable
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
