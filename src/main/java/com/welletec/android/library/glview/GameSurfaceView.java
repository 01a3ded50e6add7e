/*
 * GLSurfaceView for the game. It turns touch events over to the shared touch input and installs
 * its own EGL configuration chooser and context factory and a GlRenderer. Rendering starts paused.
 */
package com.welletec.android.library.glview;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.MotionEvent;

import com.welletec.fatappframework.FatAppProcess;
import com.welletec.fatappframework.TouchFilter;
import com.welletec.fatappframework.TouchSensorInput;
import com.welletec.fatappframework.egl.EglFormats;

public class GameSurfaceView extends GLSurfaceView
{
    private final TouchSensorInput touchHandler;

    public GameSurfaceView(Context context)
    {
        super(context);
        touchHandler = FatAppProcess.getInstance().touchInput;
        // Rejects every touch until GlRenderer.onSurfaceChanged installs a filter based on the
        // real surface height.
        FatAppProcess.getInstance().touchInput.filter = new TouchFilter()
        {
            @Override
            public boolean accepts(float x,float y)
            {
                return false;
            }
        };

        EglConfigChooser configChooser = new EglConfigChooser(this);
        // The holder format is chosen from the same chooser that is then set for EGL.
        int format = EglFormats.chooseFormat(configChooser);
        getHolder().setFormat(format);

        setEGLConfigChooser(configChooser);
        setEGLContextFactory(new EglContextFactory(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // Keeps the EGL context across onPause on API 11 and later; older versions skip this
            // call.
            setPreserveEGLContextOnPause(true);
        }

        setRenderer(new GlRenderer());
        // Rendering starts paused. GameViewController resumes it once the activity is resumed and
        // the window has focus.
        onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The result comes straight from the shared touch input, which decides whether the event
        // counts as handled.
        return touchHandler.handleTouchEvent(event);
    }
}
