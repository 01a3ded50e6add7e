/*
 * Java side of a native audio resource identified by handle. It is created through newResource and
 * tracked by the audio stub manager from construction until destroy. Native code claims and hands
 * back slots with obtainSlot, returnSlot and recoveredSlot, which move each slot's atomic state
 * between the values 32, 48 and 64.
 */
package com.welletec.android.library.opensl;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audiostub.AudioLifecycle;
import com.welletec.android.library.audiostub.AudioSlot;
import com.welletec.android.library.audiostub.ResourceListener;
import com.welletec.fatapptrunk.NativeUse;

public class NativeMonitoredResource extends AudioLifecycle
	{
		public final long handle;
	
		@NativeUse
		private NativeMonitoredResource(long handle, ResourceListener listener, int maxSlots) {
			super(listener, maxSlots);
			// Every slot gets a NativeSlot that remembers its index, which obtainSlot returns to
			// native code.
			for (int i=0; i<maxSlots; i++) {
				soundPlayer.slots[i] = new NativeSlot(this, i);
			}
			
			this.handle = handle;
			FatApp.audioStubManager.register(this);
		}
	
		@NativeUse
		private static Object newResource(long handle, int maxSlots, boolean autoUpdate) {
			// Without autoUpdate there is no update task, and the listener schedules none.
			UpdateTask updateTask = autoUpdate ? new UpdateTask(handle) : null;
			ResourceReadyListener resourceReadyListener = new ResourceReadyListener(handle, autoUpdate, updateTask);
			return new NativeMonitoredResource(handle, resourceReadyListener, maxSlots);
		}
	
		@NativeUse
		private void destroy() {
			FatApp.audioStubManager.unregister(this);
		}
	
		static native void nativeNotReady(long handle);
		static native void nativeReady(long handle);
		static native boolean nativeGrab(long handle, int index);
		static native void nativeDrop(long handle, int index);
		static native void nativeUpdateTask(long handle);
		private static native void nativeRelease(long handle);
	
		// claims the first free slot (state 32) by moving it to state 48
		@NativeUse
		private int obtainSlot() {
			// Scans from index 0, so the lowest free slot wins; compareAndSet lets only one thread
			// take a given slot, and -1 means none was free.
			for (AudioSlot slot : soundPlayer.slots) {
				if (slot.state.compareAndSet(32, 48)) {
					return ((NativeSlot) slot).index;
				}
			}
			return -1;
		}
	
		@NativeUse
		private void returnSlot(int index) {
			// Moves the slot from 48 to 64; the assert checks this only when assertions are
			// enabled.
			boolean success = soundPlayer.slots[index].state.compareAndSet(48, 64);
			assert (success);
		}
	
		@NativeUse
		private void recoveredSlot(int index) {
			soundPlayer.slots[index].state.set(32);
		}

		@Override
		public void release() {
			// Native resources are freed before the superclass release runs.
			nativeRelease(handle);
			super.release();
		}
	}
