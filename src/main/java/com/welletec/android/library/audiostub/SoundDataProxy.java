/*
 * Describes decoded sound data, its name, channel layout, frame count and rate, together with two
 * native values that the native method reads.
 */
package com.welletec.android.library.audiostub;

import com.welletec.fatapptrunk.NativeUse;

@NativeUse
public class SoundDataProxy
{
	public String	mName;
	public boolean	mStereo;
	public int		mNumFrames;
	public int		mRate;
	
	// Native
	private long	mNativeData;
	private long	mNativeMethodMono;
	
	/**
	 * Private, so ordinary Java code outside this class cannot build instances.
	 */
	private SoundDataProxy(String inName,boolean inStereo,int inNumFrames,int inRate,long inNativeData,long inNativeMethodMono)
	{
		mName = inName;
		mStereo	= inStereo;
		mNumFrames = inNumFrames;
		mRate = inRate;
		mNativeData = inNativeData;
		mNativeMethodMono = inNativeMethodMono;
	}
	
	/**
	 * Returns inNumFrames mono samples starting at inStartFrame, produced by native code.
	 */
	public native short[] createBufferMono(int inStartFrame,int inNumFrames);
}
