package com.welletec.android.library.opensl;

import com.welletec.android.library.audiostub.AudioSlot;

/**
 * One slot of a NativeMonitoredResource, grabbed from native code on create (16 to 32) and
 * dropped on release (80 to 0).
 */
final class NativeSlot extends AudioSlot
	{
		final NativeMonitoredResource resource;
		final int index;

		NativeSlot(NativeMonitoredResource resource, int index) {
			this.resource = resource;
			this.index = index;
		}

		@Override
		protected boolean create() {
			// A refused grab gives the slot back to idle, to be tried again.
			boolean grabbed = NativeMonitoredResource.nativeGrab(resource.handle, index);
			state.set(grabbed ? 32 : 0);
			return grabbed;
		}

		@Override
		protected boolean release() {
			NativeMonitoredResource.nativeDrop(resource.handle, index);
			state.set(0);
			return true;
		}
	}
