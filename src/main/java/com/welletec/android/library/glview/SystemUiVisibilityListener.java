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
			int uiVizDiff = visibility ^ 0x00000004;
			if ((uiVizDiff & 0x00000004) != 0) {
				owner.postHide(view);
			}
		}
	}
