/*
 * Plays a list of music files in sequence using two backend handles. currentHandle is the active
 * track, and nextHandle is prepared ahead for the entry at index. prepare loads every path,
 * prepares the start entry and promotes it to current. If a later entry exists, prepare also
 * prepares it as next and turns looping off on current. swapToNext promotes next with the stored
 * volume and looping on, and resumes it only when state is 1. state is 0 after reset, 1 playing
 * and 2 paused.
 */
package com.welletec.android.library;

import com.welletec.android.library.audiostub.MusicBackend;
import com.welletec.android.library.audiostub.MusicDataProxy;
import com.welletec.fatapptrunk.NativeUse;

public class MusicQueuePlayer
{
   final MusicBackend backend;
   private QueueCompletionListener completionListener; 

   protected int[] sourceIds;
   protected float volume; 
   protected int nextHandle;
   protected int currentHandle; 
   
   int lastIndex, index, state, listenerGeneration;
      
   public MusicQueuePlayer() {
      backend = MusicInterface.backend;
   }
      
   private void reset() {
      // Gives each list a new completion listener, frees both handles and unloads every source;
      // volume and indexes are left for prepare to set.
      completionListener = new QueueCompletionListener(this);
      
      if (currentHandle > 0) {
         backend.release(currentHandle);
      }
      
      if (nextHandle > 0) {
         backend.release(nextHandle);
      }
      
      if (sourceIds != null) {
         for (int id : sourceIds) {
            backend.unload(id);
         }         
      }
      
      sourceIds = null;
      state = 0;
      currentHandle = 0;
      nextHandle = 0;      
   }
   
   protected void swapToNext() {
      currentHandle = nextHandle;      
      nextHandle = 0;            
      
      if (currentHandle != 0) {
         backend.setVolume(currentHandle, volume);
         // A promoted track loops by default; prepare turns looping off only when a following
         // entry was prepared.
         backend.setLooping(currentHandle, true);
         if (state == 1) {
            backend.resume(currentHandle);
         }   
      }
   }
   
   protected boolean advanceIndex() {
      boolean advanced;
      // Stops at lastIndex without wrapping: index 2 with lastIndex 2 returns false and leaves the
      // index unchanged.
      if ((index + 1) <= lastIndex) {
         ++index;
         advanced = true;

      } else {
         advanced = false;
      }
      return advanced;
   }
   
   protected void prepareNext() {
      nextHandle = backend.prepare(sourceIds[index], completionListener);
   }
   
   @NativeUse
   synchronized public void pause() {
      if (state != 2) {
         backend.pause(currentHandle);
      }
      state = 2;
   }

   @NativeUse
   synchronized public void play() {
      if (state != 1) {
         backend.resume(currentHandle);
      }
      state = 1;
   }

   @NativeUse
   synchronized public void prepare(String[] paths, float level, int start) {
      reset();

      this.volume = level;
      lastIndex = -1;
      index = -1;

      // Empty paths leaves both indexes at -1, with no sources or handles.
      if (paths.length > 0) {
         lastIndex = paths.length - 1;
         index = start;
         // An out-of-range start picks the last entry, so start 5 with three paths gives index 2.
         if (index > lastIndex || index < 0) {
            index = lastIndex;
         }

         sourceIds = new int[paths.length];
         for (int i = 0; i < paths.length; ++i) {
            sourceIds[i] = backend.load(new MusicDataProxy(paths[i]));
         }

         prepareNext();
         // reset has just set state to 0, so the promoted track is not resumed; play must be
         // called to start it.
         swapToNext();
         if (advanceIndex()) {
            prepareNext();
            backend.setLooping(currentHandle, false);
         }
      }
   }

   @NativeUse
   synchronized public void release() {     
      reset();
   }

   @NativeUse
   public void selectStage(int value) {
   }

   @NativeUse
   public void setStageCap(int value) {
   }
   
   @NativeUse
   synchronized public void setVolume(float value) {
      volume = value;
      backend.setVolume(currentHandle, volume);
   }
}
