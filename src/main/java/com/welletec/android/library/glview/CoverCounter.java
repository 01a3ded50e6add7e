/*
 * Reference-counts cover requests for a ViewManager: the first show builds and shows a
 * ScaledImageView of the "splash" drawable, and the balancing last hide releases it.
 */
package com.welletec.android.library.glview;

import android.util.Log;

class CoverCounter
	{
		final ViewManager owner;
		
		CoverCounter(ViewManager owner) {
			this.owner = owner;
		}
		
		private int depth;
		private ScaledImageView cover;

		public void show() {
			if (depth++ == 0) {
				Log.i("ViewManager", "showCover action");
				int rsc = owner.activity.getResources().getIdentifier("splash", "drawable", owner.activity.getPackageName());
				// Resource id 0 means no such drawable, so no cover is built, but depth still
				// counts; for example show, show, hide leaves depth 1 and the cover stays up.
				if (rsc != 0) {
					cover = new ScaledImageView(owner.activity, owner, rsc);
					cover.show();
				}
			}
		}

		public void hide() {
			if (--depth == 0) {
				Log.i("ViewManager", "hideCover action");
				if (cover != null) {
					cover.release();
					cover = null;
				}
			}
		}
	}
