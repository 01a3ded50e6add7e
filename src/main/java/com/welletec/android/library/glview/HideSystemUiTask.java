/*
 * Delayed task that re-hides the system UI; immersive is checked when it runs, so clearing it
 * beforehand makes the task do nothing.
 */
package com.welletec.android.library.glview;

import android.view.View;

class HideSystemUiTask implements Runnable
	{
		final ViewManager owner;
		final View view;
		
		HideSystemUiTask(ViewManager owner, View view) {
			this.owner = owner; this.view = view;
		}
		
		@Override
		public void run() {
			if (owner.immersive) {
				owner.hideSystemUi(view);
			}
		}
	}
