/*
 * Completes the handshake with FatApp.blockUntilReleased. It waits on waitLock until the other
 * side sets waitState to 1, then sets 2 and notifies it, so either side may arrive first.
 */
package com.welletec.android.library;

final class ReleaseWaitTask implements Runnable
{

    @Override
    public void run()
    {
        synchronized(FatApp.waitLock)
        {
            while (FatApp.waitState != 1)
            {
                try
                {
                    FatApp.waitLock.wait();
                } catch(InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
            }

            FatApp.waitState = 2;
            FatApp.waitLock.notify();
        }
    }
}
