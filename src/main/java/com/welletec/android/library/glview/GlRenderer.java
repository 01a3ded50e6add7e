/*
 * GLSurfaceView renderer that forwards the surface and frame events to native code through
 * Gateway. Each frame handles queued touch input and pending app tasks first, then draws, then
 * drains the main thread handler. A surface change also installs the touch filter that trims the
 * screen edges.
 */
package com.welletec.android.library.glview;

import android.opengl.GLSurfaceView;

import com.welletec.android.library.FatApp;
import com.welletec.android.library.Gateway;
import com.welletec.fatappframework.FatAppProcess;
import com.welletec.fatappframework.TouchFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GlRenderer implements GLSurfaceView.Renderer
{
    @Override
    public void onDrawFrame(GL10 gl10)
    {
        FatAppProcess.getInstance().touchInput.flushPending();

        FatApp.runPendingTasks();
        // The rendering flag is set only once, on the first frame the native draw reports true,
        // and the main thread is notified only then; it is cleared again when the controller
        // pauses rendering.
        if (Gateway.onRenderDrawFrame() && !FatApp.stateFlags.rendering)
        {
            FatApp.stateFlags.rendering = true;
            FatApp.mainThreadHandler.notifyStateChanged();
        }

        FatApp.mainThreadHandler.drain();
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height)
    {
        // Ignore touches close to the top and bottom edges
        final float insetHeight = height - 2.0F;
        FatAppProcess.getInstance().touchInput.filter = new TouchFilter()
        {
            @Override
            public boolean accepts(float x,float y)
            {
                // Accepts 2 <= y < height - 3. Example: height 800 gives insetHeight 798, so y
                // from 2 up to, but not including, 797 passes.
                return 2.0F <= y && 1.0F + y < insetHeight;
            }
        };

        // The filter is installed before native code learns the new size.
        Gateway.onRenderSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig)
    {
        Gateway.onRenderSurfaceCreated();
    }
}
