/*
 * Music backend whose playback, loading and volume methods are native, over a pool sized by
 * PoolConfig. The constructor picks a thread name from the decode flag and passes the slot and
 * buffer counts, plus FatApp.resourceAccess, to nativeInit. Native code calls back into
 * playbackComplete and reportFailure. createQueueInterface builds queue players whose native side
 * is bound through prepareQueueInterface.
 */
package com.welletec.android.library.opensl;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.audiostub.CompletionListener;
import com.welletec.android.library.audiostub.MusicBackend;
import com.welletec.android.library.audiostub.MusicDataProxy;
import com.welletec.android.library.audiostub.MusicQueue;
import com.welletec.android.library.audiostub.PoolConfig;
import com.welletec.android.library.audiostub.QueueListener;
import com.welletec.fatapptrunk.NativeUse;

public class OpenSLMusicPool implements MusicBackend
	{
		public OpenSLMusicPool(PoolConfig poolConfig, boolean decode) {
			threadName = decode ? "SL-decode-play" : "SL-play";
			nativeInit(
				poolConfig.numSlots,
				poolConfig.numBuffers,
				FatApp.resourceAccess,
				decode);
		}
	
		@Override
		public native void setVolume(int handle, float volume);
	
		@Override
		public native int load(MusicDataProxy info);
	
		@Override
		public native int prepare(int id, CompletionListener listener);
	
		@Override
		public native void pause(int id);
	
		@Override
		public native void resume(int id);
	
		@Override
		public native void seekTo(int id, int millis);
	
		@Override
		public native int getCurrentPosition(int id);
	
		@Override
		public native void unload(int id);
	
		@Override
		public native void release(int id);
	
		@Override
		public native void setLooping(int id, boolean looping);

		native void nativeInit(int numSlots, int maxBuffers, Object resourceAccess, boolean decode);

		native void nativeRelease();
	
		native void prepareQueueInterface(Object musicQueue);
		
		/**
		 * Native code passes the listener as an Object. Anything that is not a CompletionListener,
		 * null included, is ignored.
		 */
		@NativeUse
		private void playbackComplete(Object playbackListener, int id) {
			if (playbackListener instanceof CompletionListener) {
				((CompletionListener) playbackListener).onCompletion(id);
			}
		}
	
		@NativeUse
		private void reportFailure() {
			// Failures from the pool go to the shared audio stub manager, as do those from queues.
			FatApp.audioStubManager.reportFailure();
		}
	
		@Override
		public String getThreadName() {
			return threadName;
		}
	
		final String threadName;
	
		@Override
		public void shutdown() {
			nativeRelease();
		}
		
		/**
		 * Inner class, so each instance holds its pool; its methods are native except release,
		 * chooseNext and reportFailure.
		 */
		class QueueInterface implements MusicQueue 
			{
				QueueInterface() {
				}
	
				@Override
				public native int load(MusicDataProxy info);
	
				@Override
				public native void unload(int id);
	
				@Override
				public native int prepare(int index, QueueListener selection);
	
				@Override
				public native void play();
	
				@Override
				public native void pause();
	
				@Override
				public native void setVolume(float volume);
	
				@Override
				public void release() {
					// Resolves to the inner class's own private nativeRelease, not the pool's,
					// which only shutdown calls.
					nativeRelease();
				}
	
				private native void nativeRelease();
	
				@NativeUse
				private int chooseNext(Object obj) {
					// Native code calls this to pick the next queue index; a listener that is not
					// a QueueListener, null included, gives 0.
					return (obj instanceof QueueListener) ? ((QueueListener) obj)
							.nextIndex() : 0;
				}
	
				@NativeUse
				private void reportFailure() {
					FatApp.audioStubManager.reportFailure();
				}
			}
	
		public MusicQueue createQueueInterface() {
			QueueInterface answer = new QueueInterface();
			// Passed to native code before it is returned, so binding is done before any caller
			// can use it.
			prepareQueueInterface(answer);
			return answer;
		}
	}
