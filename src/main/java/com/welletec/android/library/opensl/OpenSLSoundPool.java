package com.welletec.android.library.opensl;

import com.welletec.android.library.audiostub.PoolConfig;
import com.welletec.android.library.audiostub.SoundBackend;
import com.welletec.android.library.audiostub.SoundDataProxy;

/**
 * Sound backend implemented in native code, which reads each sound's samples from its
 * SoundDataProxy. The Java side only starts and releases the native pool.
 */
public class OpenSLSoundPool implements SoundBackend
	{
		public OpenSLSoundPool(PoolConfig poolConfig, int maxStreams) {
			nativeInit(poolConfig.numSlots, poolConfig.numBuffers, maxStreams);
		}

		@Override
		public native int load(SoundDataProxy sound);

		@Override
		public native void unload(int soundId);

		@Override
		public native int play(int soundId);

		@Override
		public native void pause(int channel);

		@Override
		public native void resume(int channel);

		@Override
		public native void stop(int channel);

		@Override
		public native void setVolume(int channel, float volume);

		@Override
		public native void setRate(int channel, float rate);

		@Override
		public native void setLooping(int channel, boolean looping);

		native void nativeInit(int numSlots, int maxBuffers, int maxStreams);

		native void nativeRelease();

		@Override
		public void dispose() {
			nativeRelease();
		}
	}
