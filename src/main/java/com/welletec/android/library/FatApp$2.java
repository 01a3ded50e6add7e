package com.welletec.android.library;

import com.welletec.fatappframework.FatAppProcess;

/**
 * Installs the input listener. It is queued on activityAwait in initialiseRuntime.
 */
final class FatApp$2 implements Runnable
{

   @Override
   public void run() {
      FatAppProcess.getInstance().touchInput.listener = new FatApp$2$1(this);
   }
}
