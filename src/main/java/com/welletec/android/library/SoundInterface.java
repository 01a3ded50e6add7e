/*
 * Manages sound effects for native code using player slots and a table of loaded buffers. Both are
 * sized from the SoundDescriptor limits and sit over a sound pool from audioStubManager. Native
 * code reserves a slot with obtainUnusedPlayer and then plays a buffer into it; buffer and sample
 * numbers arrive 1-based and are made 0-based here. Slot state 0 is free and 1 reserved, and
 * pause, resume and stop act only on slots at state 2 or above. release disposes the backend and
 * nulls the arrays, so later calls would dereference null.
 */
package com.welletec.android.library;

import android.util.Log;

import com.welletec.android.library.audiostub.SoundBackend;
import com.welletec.android.library.audiostub.SoundDataProxy;
import com.welletec.android.library.audiostub.SoundDescriptor;
import com.welletec.android.library.audiostub.SoundLimits;
import com.welletec.fatapptrunk.NativeUse;

public class SoundInterface
{   
   SoundPlayerSlot[] players;
   SoundHandle[] buffers;
   String[] bufferNames;

   SoundLimits limits;
   SoundBackend backend;
   
   @NativeUse
   SoundInterface(int[] values) {
      SoundDescriptor sd = new SoundDescriptor(values);
      
      limits = sd.limits;
      
      players = new SoundPlayerSlot[limits.playerLimit];
      for (int i = 0; i < players.length; ++i) {
         players[i] = new SoundPlayerSlot(this);
      }
      
      // Buffer handles and their names are parallel arrays indexed by the same 0-based slot.
      buffers = new SoundHandle[sd.limits.bufferLimit];
      bufferNames = new String[sd.limits.bufferLimit];
      
      backend = FatApp.audioStubManager.createSoundPool(sd);
   }
      
   void log(String message) {
      Log.i("SIt", message);
   }
   
   boolean isPlayerFinished(int id) {
      return players[id].hasFinished();
   }
   
   
   @NativeUse
   void bufferData(int index, SoundDataProxy sound) {
      // Index 1 maps to buffers[0], and out-of-range indexes are ignored. A null sound frees the
      // entry and clears its name; otherwise a new handle overwrites the entry.
      --index;
      if (index >= 0 && index < buffers.length) {
         if (sound == null) {
            if (buffers[index] != null) {
               bufferNames[index] = null;
               buffers[index].release();
               buffers[index] = null;
            }
            
         } else {            
            bufferNames[index] = sound.mName;
            buffers[index] = new SoundHandle(this, backend, backend.load(sound), sound);
         }         
      }      
   }
         
   @NativeUse
   int[] getLimits() {
      // Limits are reported in the order player, buffer, channel.
      return new int[] { limits.playerLimit, limits.bufferLimit, limits.channelLimit };
   }
 
   @NativeUse
   synchronized boolean hasStopped(int id) {
      // If player not in use then report stopped, don't care about it
      return (players[id].state <= 0) || isPlayerFinished(id);
   }
   
   @NativeUse
   synchronized int obtainUnusedPlayer() {
      // Scans in index order, reclaiming finished slots as it goes. For example, with slot 0 busy
      // and slot 1 finished, slot 1 is reset, reserved with state 1 and returned. When every slot
      // is busy it logs and returns -1.
      for (int i = 0, s = limits.playerLimit; i < s; ++i) {
         // Check we don't allocate a slot with a finished sound
         if (players[i].state != 0 && isPlayerFinished(i)) {
            players[i].state = 0;            
         }
         
         if (players[i].state == 0) {
            players[i].state = 1;
            return i;
         }
      }
      
      log("Failed to find unused player");
      return -1;
   }
     
   @NativeUse
   synchronized void pause(int idx) {
      if (players[idx].state >= 2) {
         players[idx].sound.soundPool.pause(players[idx].channel);
         players[idx].playing = false;
      }
   }
   
   @NativeUse
   synchronized boolean play(int idx, int sample) {
      boolean started = false;

      // sample is 1-based, like bufferData's index.
      sample--;
      if (sample >= 0 && sample < buffers.length) {         
         SoundHandle b = buffers[sample];
         if (b != null) {
            // The channel is read after start, so the loop below compares against the channel this
            // play was given.
            players[idx].start(b);
            started = true;
            
            // stop other players using the same channel as the new instance
            int slot = players[idx].channel;
            for (int i = 0, s = limits.playerLimit; i < s; ++i) {
               if (i != idx) {
                  if (players[i].state > 0) {
                     if (players[i].channel == slot) {
                        players[i].stop();
                     }
                  }
               }
            }
         }
      }  
      
      // Make sure we don't think it's partly playing
      if (!started) {
         // A failed play frees the slot reserved by obtainUnusedPlayer, so it can be handed out
         // again.
         players[idx].state = 0;
      }      
      return started;
   }

   @NativeUse
   void release() {
      if (backend != null) {
         backend.dispose();
      }
      
      players = null;      
      buffers = null;
      bufferNames = null;
   }
   
   @NativeUse
   synchronized void resume(int idx) {
      if (players[idx].state >= 2) {
         players[idx].sound.soundPool.resume(players[idx].channel);
         players[idx].playing = true;
      }
   }

   @NativeUse
   synchronized void setLooping(int idx, boolean loops) {
      players[idx].setLooping(loops);
   }

   @NativeUse
   synchronized void setRate(int idx, float rate) {
      players[idx].setRate(rate);
   }
   
   @NativeUse
   synchronized void setVolume(int idx, float level) {
      players[idx].setVolume(level);
   }
   
   @NativeUse
   synchronized void stop(int idx) {
      // Stopping frees the slot to state 0, unlike pause, which keeps the slot reserved.
      if (players[idx].state >= 2) {
         players[idx].sound.soundPool.stop(players[idx].channel);
         players[idx].state = 0;
      }
   }
   
   @NativeUse 
   void waitOnBuffer(int sample) {
      // Also 1-based; plays the buffer's handle directly rather than through a player slot.
      sample--;
      if (sample >= 0 && sample < buffers.length && buffers[sample] != null) {
         buffers[sample].play();
      }   
   }
}
