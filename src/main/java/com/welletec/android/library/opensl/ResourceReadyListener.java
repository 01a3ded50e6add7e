package com.welletec.android.library.opensl;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audiostub.AudioResource;
import com.welletec.android.library.audiostub.ResourceListener;

/**
 * Passes availability on to native code. With keepAlive, the update task stays on the main-thread
 * handler only while the resource is available.
 */
final class ResourceReadyListener implements ResourceListener
    {				
    	final long handle;
    	final boolean keepAlive;
    	final Runnable onReady;
    	
    	ResourceReadyListener(long handle, boolean keepAlive, Runnable onReady) {
    		this.handle = handle; this.keepAlive = keepAlive; this.onReady = onReady;
    	}

		@Override
		public void onAvailable(AudioResource resource) {
			NativeMonitoredResource.nativeReady(handle);
			if (keepAlive) {
				FatApp.mainThreadHandler.addTask(onReady);
			}
		}

		@Override
		public void onUnavailable(AudioResource resource) {
			// The task is removed before native code is told the resource is not ready, the
			// reverse of the order in onAvailable.
			if (keepAlive) {
				FatApp.mainThreadHandler.removeTask(onReady);
			}
			NativeMonitoredResource.nativeNotReady(handle);
		}
    }
