/*
 * Wraps one loaded music source in the shared music backend. A ChannelState holds play state,
 * position, volume and looping, and it is applied whenever a playback handle exists. Every method
 * synchronizes on lock except prepare and releaseResources, whose callers here hold it. stop frees
 * the handle but keeps the source, so play can prepare a new handle and reapply the stored volume
 * and looping.
 */
package com.welletec.android.library;

import com.welletec.android.library.audiostub.MusicBackend;
import com.welletec.android.library.audiostub.MusicDataProxy;
import com.welletec.fatapptrunk.NativeUse;

/**
 * Plays one music file. sourceId -1 means nothing is loaded, and handle 0 means no prepared
 * playback. state.playState is 0 stopped, 1 playing, 2 paused.
 */
public class MusicPlayer
{
   final Object lock = new Object();

   ChannelState state = new ChannelState(this);

   private int sourceId = -1;
   protected int prepared;
   final MusicBackend backend;
   final long playerId;
   int handle;
   int listenerGeneration;

   @NativeUse
   public MusicPlayer(String path, long playbackQueuePlayer) {
      // Takes whatever backend MusicInterface holds at construction; later changes to that static
      // do not affect this player.
      backend = MusicInterface.backend;
      playerId = playbackQueuePlayer;

      synchronized (lock) {
         // A negative id from load means nothing is loaded, so prepare and play then skip the
         // backend.
         sourceId = backend.load(new MusicDataProxy(path));
         prepare();
      }
   }

   final native void onPlaybackComplete(long playbackQueuePlayer);

   protected void prepare() {
      if (sourceId >= 0) {
         // A handle of 0 or less means preparing failed, so prepared stays 0 and later calls leave
         // the backend alone.
         handle = backend.prepare(sourceId, new MusicPlaybackListener(this));
         if (handle > 0) {
            prepared = 1;
         }
      }
   }

   protected void releaseResources() {
      // The handle and source are freed only when prepared is set. In every case the state is
      // replaced by a new ChannelState, dropping the stored volume, looping and position.
      if (prepared != 0) {
         if (handle > 0) {
            backend.release(handle);
            handle = 0;
         }

         if (sourceId >= 0) {
            backend.unload(sourceId);
            sourceId = -1;
         }

         prepared = 0;
      }

      state = new ChannelState(this);
   }

   @NativeUse
   public double getTime() {
      synchronized (lock) {
         if (handle > 0) {
            // The position is refreshed from the backend only while a handle exists; otherwise the
            // last stored value is returned, so 1500 ms reads as 1.5 seconds.
            state.positionMs = backend.getCurrentPosition(handle);
         }
         return state.positionMs / 1000.0f;
      }
   }

   @NativeUse
   synchronized public void pause() {      
      synchronized (lock) {
         // Only a playing channel with a handle is paused in the backend, but playState becomes 2
         // in every case.
         if (state.playState == 1 && handle > 0) {
            backend.pause(handle);
         }

         state.playState = 2;
      }
   }

   @NativeUse
   public void play() {
      synchronized (lock) {
         if (state.playState != 1) {
            // After stop has released the handle, a new one is prepared here and given the stored
            // volume and looping before resuming.
            if (handle == 0 && sourceId >= 0) {
               handle = backend.prepare(sourceId, new MusicPlaybackListener(this));
               if (handle > 0) {
                  prepared = 1;
                  backend.setVolume(handle, state.volume);
                  backend.setLooping(handle, state.looping);
               }
            }

            if (handle > 0) {
               backend.resume(handle);
            }
         }

         state.playState = 1;
      }
   }

   @NativeUse
   public void release() {
      synchronized (lock) {
         releaseResources();
      }
   }

   @NativeUse
   public void setLoops(boolean value) {
      synchronized (lock) {
         state.looping = value;
         if (handle > 0) {
            backend.setLooping(handle, state.looping);
         }
      }
   }

   @NativeUse
   public void setTime(double value) {
      // Seconds become whole milliseconds by truncation, so 2.3456 gives 2345; without a handle
      // the value is only stored.
      int itime = (int)(value * 1000);
      synchronized (lock) {
         state.positionMs = itime;
         if (handle > 0) {
            backend.seekTo(handle, itime);
         }
      }
   }

   @NativeUse
   public void setVolume(float value) {
      synchronized (lock) {
         state.volume = value;
         if (handle > 0) {
            backend.setVolume(handle, state.volume);
         }
      }
   }

   @NativeUse
   public void stop() {      
      synchronized (lock) {
         // Stopping frees the playback handle but not the loaded source, and resets the stored
         // position to 0.
         if (state.playState != 0) {
            if (handle > 0) {
               backend.release(handle);
            }
            handle = 0;
         }

         state.playState = 0;
         state.positionMs = 0;
      }
   }
}
