/*
 * Plays a list of music files as a queue through the OpenSL queue interface, on calls from native
 * code. prepare resets the queue, loads every file, picks a start index and sets the volume. play
 * and pause reach the queue only when the tracked state changes. prepare, play, pause, setVolume
 * and release are synchronized on this object.
 */
package com.welletec.android.library.opensl;

import com.welletec.android.library.MusicInterface;
import com.welletec.android.library.audiostub.MusicDataProxy;
import com.welletec.android.library.audiostub.MusicQueue;
import com.welletec.fatapptrunk.NativeUse;

public class BufferingMusicQueuePlayer
	{
		private MusicQueue player;
		private QueueCallback queueCallback;
		
		protected float volume;
		protected int[] streamIds;
		
		public BufferingMusicQueuePlayer() {
			// Only an OpenSLMusicPool backend supplies a queue; with any other backend, player
			// stays null.
			if (MusicInterface.backend instanceof OpenSLMusicPool) {
				player = ((OpenSLMusicPool) MusicInterface.backend).createQueueInterface();
			}
		}
		
		private void reset() {
			// A fresh callback on each reset is handed to the queue by the next prepare.
			queueCallback = new QueueCallback(this);
			player.release();
			if (streamIds != null) {
				for (int id : streamIds)
					player.unload(id);
			}
			streamIds = null;
			state = STATE_STOPPED;
		}

		@NativeUse
		synchronized public void pause() {
			if (state != STATE_PAUSED) {
				player.pause();
				state = STATE_PAUSED;
			}
		}

		@NativeUse
		synchronized public void play() {
			if (state != STATE_PLAYING) {
				player.play();
				state = STATE_PLAYING;
			}
		}

		@NativeUse
		synchronized public void prepare(String[] fileNames, float volume, int startIndex) {
			reset();
			this.volume = volume;
			lastIndex = -1;
			this.startIndex = -1;
			// Example: three files with startIndex 5 or -1 give lastIndex 2 and start at 2; an
			// empty array leaves both at -1 and loads nothing.
			if (fileNames.length > 0) {
				lastIndex = fileNames.length - 1;
				this.startIndex = startIndex;
				if (this.startIndex > lastIndex || this.startIndex < 0)
					this.startIndex = lastIndex;
				streamIds = new int[fileNames.length];
				for (int i=0; i<fileNames.length; i++) {
					streamIds[i] = player.load(new MusicDataProxy(fileNames[i]));
				}
				// streamIds keeps each load id so that reset can unload them later.
				player.prepare(this.startIndex, queueCallback);
				player.setVolume(volume);
			}
		}
		
		@NativeUse
		synchronized public void release() {
			reset();
		}

		int lastIndex;
		int startIndex;
		int queueIndex;
		
		@NativeUse
		public void selectStage(int stage) {

		}

		@NativeUse
		public void setStageCap(int count) {

		}

		@NativeUse
		synchronized public void setVolume(float volume) {
			this.volume = volume;
			player.setVolume(this.volume);
		}

		private static final int STATE_STOPPED = 0;

		private static final int STATE_PLAYING = 1;

		private static final int STATE_PAUSED = 2;

		private int state;
	}
