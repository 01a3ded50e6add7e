package com.welletec.android.library.opensl;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audiostub.AudioResource;
import com.welletec.android.library.audiostub.ResourceListener;

/**
 * Passes availability on to native code. With autoUpdate, the update task stays on the main-thread
 * handler only while the resource is available.
 */
final class ResourceReadyListener implements ResourceListener
    {				
    	final long handle;
    	final boolean autoUpdate;
    	final Runnable updateTask;
    	
    	ResourceReadyListener(long handle, boolean autoUpdate, Runnable updateTask) {
    		this.handle = handle; this.autoUpdate = autoUpdate; this.updateTask = updateTask;
    	}

		@Override
		public void onAvailable(AudioResource resource) {
			NativeMonitoredResource.nativeReady(handle);
			if (autoUpdate) {
				FatApp.mainThreadHandler.addTask(updateTask);
			}
		}

		@Override
		public void onUnavailable(AudioResource resource) {
			// The task is removed before native code is told the resource is not ready, the
			// reverse of the order in onAvailable.
			if (autoUpdate) {
				FatApp.mainThreadHandler.removeTask(updateTask);
			}
			NativeMonitoredResource.nativeNotReady(handle);
		}
    }
