package com.welletec.android.library.opensl;

import com.welletec.android.library.audiostub.QueueListener;

/**
 * Chooses the queue's next file: from the start index on in order, then the last file again and
 * again. Each prepare gets a new one, so a released queue's choices do not carry over.
 */
final class QueueCallback implements QueueListener
	{
		final BufferingMusicQueuePlayer player;
		private int index = -1;

		QueueCallback(BufferingMusicQueuePlayer player) {
			this.player = player;
		}

		@Override
		public int nextIndex() {
			if (index < 0)
				index = player.startIndex;
			if (index < player.lastIndex)
				++index;
			player.queueIndex = index;
			return index;
		}
	}
