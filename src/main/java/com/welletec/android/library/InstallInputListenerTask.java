/*
 * Installs a new GatewayInputListener as the touch input listener; initialiseRuntime queues it on
 * activityAwait.
 */
package com.welletec.android.library;

import com.welletec.fatappframework.FatAppProcess;

final class InstallInputListenerTask implements Runnable
{

   @Override
   public void run() {
      FatAppProcess.getInstance().touchInput.listener = new GatewayInputListener();
   }
}
