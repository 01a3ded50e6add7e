package com.welletec.android.library.opensl;

/**
 * Runs on the main thread every frame while the resource is available.
 */
final class UpdateTask implements Runnable
	{
		final long handle;

		UpdateTask(long handle) {
			this.handle = handle;
		}

		@Override
		public void run() {
			NativeMonitoredResource.nativeUpdateTask(handle);
		}
	}
