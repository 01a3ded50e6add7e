/*
 * Builds the activity's full-size root frame around a GameSurfaceView and manages immersive mode,
 * the splash cover and orientation changes. On KitKat and later the constructor sets layout flags
 * and a visibility listener on the decor view. Bars are actually hidden only after
 * setImmersive(true) or restoreImmersive, and again through postHide whenever the listener sees
 * the fullscreen flag off. Cover requests go through one CoverCounter. Orientation listeners run
 * only when the reported orientation differs from the stored one.
 */
package com.welletec.android.library.glview;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welletec.android.library.MainActivity;
import com.welletec.fatapptrunk.AppGlobals;

import java.util.ArrayList;

/**
 * Root frame of the game view. It holds the game surface and the cover, and tracks the
 * orientation so its listeners run only when the orientation really changes.
 */
public class ViewManager extends FrameLayout
	{
		public ViewManager(MainActivity activity, Configuration initialConfiguration) {
			super(activity);
			// Seeded from the starting configuration, so a first change event with the same
			// orientation runs no listeners.
			orientation = initialConfiguration.orientation;
			this.activity = activity;
			coverCounter = new CoverCounter(this);

			this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			gameView = new GameSurfaceView(activity);
			addView(gameView);

			// Below KitKat no listener is installed, and setImmersive only records the flag.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				enableImmersive(activity.getWindow().getDecorView());
			}
		}
		
		public final MainActivity activity;
		private final CoverCounter coverCounter;
		
		/**
		 * Off until setImmersive; HideSystemUiTask reads it when it runs, not when it is posted.
		 */
		boolean immersive;
		
		private Runnable hideTask;
		
		/**
		 * Each call posts a new task 500 ms later on the main handler; hideTask keeps only the
		 * latest one.
		 */
		final void postHide(View decor) {
			hideTask = new HideSystemUiTask(this, decor);
			AppGlobals.mainHandler.postDelayed(hideTask, 500);
		}

		private static final int LAYOUT_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

		@TargetApi(android.os.Build.VERSION_CODES.KITKAT)
		private void enableImmersive(View decor) {
			// Only layout flags here, so the bars stay visible until hideSystemUi adds the hide
			// flags.
			decor.setSystemUiVisibility(LAYOUT_FLAGS);
			decor.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, decor));
		}

		@TargetApi(android.os.Build.VERSION_CODES.KITKAT)
		final void hideSystemUi(View decor) {
			// Does nothing while the decor view is detached, so an early restore call is a no-op.
			if (decor.isAttachedToWindow()) {
				// hide navigation and fullscreen, then add immersive sticky
				int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | LAYOUT_FLAGS;
				decor.setSystemUiVisibility(flags);
				decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		}
		
		private GameSurfaceView gameView;

		/**
		 * The controller listens to the activity lifecycle, so the game view follows start, stop
		 * and the other lifecycle events.
		 */
		public void startGameView() {
			activity.lifecycleEvents.addListener(new GameViewController(activity, gameView));
		}

		public void restoreImmersive(View decor) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				if (immersive) {
					hideSystemUi(decor);
				}
			}
		}

		public void setImmersive(boolean immersive, View decor) {
			this.immersive = immersive;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				if (this.immersive) {
					hideSystemUi(decor);
				}
			}
		}
		
		/**
		 * A second call finds gameView null and does nothing.
		 */
		public void removeSplash() {
			if (gameView != null) {
				removeView(gameView);
				gameView = null;
			}
		}

		public void showCover() {
			coverCounter.show();
		}

		public void hideCover() {
			coverCounter.hide();
		}
		
		public ArrayList<Runnable> orientationListeners = new ArrayList<Runnable>();
		protected int orientation;

		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			Log.i("ViewManager", "orientation change " + newConfig.orientation);
			// Example: portrait to landscape runs every listener once; a second landscape event
			// from some other configuration change runs none.
			if (orientation != newConfig.orientation) {
				orientation = newConfig.orientation;
				for (Runnable listener : orientationListeners) {
					listener.run();
				}
			}
		}
	}
