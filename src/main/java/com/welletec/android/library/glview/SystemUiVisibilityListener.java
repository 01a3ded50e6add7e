/*
 * Re-hides the system UI, through the owner's delayed task, whenever the decor view reports the
 * fullscreen flag off.
 */
package com.welletec.android.library.glview;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
	{
		final ViewManager owner;
		final View view;
		
		SystemUiVisibilityListener(ViewManager owner, View view) {
			this.owner = owner; this.view = view;
		}
		
		@Override
		public void onSystemUiVisibilityChange(int visibility) {
			// fullscreen flag cleared: schedule hiding the system UI again
			int uiVizDiff = visibility ^ View.SYSTEM_UI_FLAG_FULLSCREEN;
			// Visibility 0 leaves the fullscreen bit set in the diff and posts a hide; visibility
			// with fullscreen already set clears it there, so nothing is posted.
			if ((uiVizDiff & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
				owner.postHide(view);
			}
		}
	}
