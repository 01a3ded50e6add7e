/*
 * Creates the music backend through audioStubManager and keeps it in a static field. Every
 * MusicPlayer and MusicQueuePlayer reads that field when constructed. release shuts the backend
 * down and clears the field.
 */
package com.welletec.android.library;

import com.welletec.android.library.audiostub.MusicBackend;
import com.welletec.android.library.audiostub.MusicDescriptor;
import com.welletec.fatapptrunk.NativeUse;

public class MusicInterface
{
   static public MusicBackend backend;
   
   @NativeUse
   MusicInterface(int[] values) {
      backend = FatApp.audioStubManager.createMusicPool(new MusicDescriptor(values));
   }

   @NativeUse
   String getSchemeName() {
      return backend != null ? backend.getThreadName() : null;
   }
         
   @NativeUse
   void release() {
      if (backend != null) {
         backend.shutdown();
         backend = null;
      }
   }
}
