package com.welletec.android.library.glview;

/**
 * ScaledImageView's orientation listener. It runs before the next layout gives the view its new
 * size; the new orientation swaps the view's sides, so the cover is rescaled for it at once.
 */
class ResizeListener implements Runnable
	{
		final ScaledImageView owner;
		
		ResizeListener(ScaledImageView owner) {
			this.owner = owner;
		}
		
		@Override
		public void run() {
			int width = owner.viewWidth;
			owner.viewWidth = owner.viewHeight;
			owner.viewHeight = width;
			owner.updateMatrix();
		}
	}
