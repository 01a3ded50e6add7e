/*
 * Opens and closes an asset file descriptor by its stored file name. Both calls catch the
 * IOException and print its stack trace instead of throwing.
 */
package com.welletec.android.library.audiostub;

import android.content.res.AssetFileDescriptor;

import com.welletec.android.library.FatApp;
import com.welletec.fatapptrunk.NativeUse;

import java.io.IOException;

@NativeUse
public class MusicDataProxy
{
	public String mFilename;

	public MusicDataProxy(String inFilename)
	{
		mFilename = inFilename;
	}
	
	public static void closeFd(AssetFileDescriptor inFd)
	{
		// Do it in-line
		try {
			inFd.close();
	
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}

	public AssetFileDescriptor openFd()
	{
		AssetFileDescriptor ret=null;
		
		// Do it in-line
		try {
			// On IOException ret stays null, so callers receive null instead of an exception.
			ret = FatApp.resourceAccess.assets.openFd(mFilename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
}
