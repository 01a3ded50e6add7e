/*
 * Chooses an EGL configuration for an OpenGL ES 2 surface with at least 4 bits per colour channel
 * and no alpha. chooseConfig asks EGL with depth sizes 24, 16, 8 and 0 in turn, and selectConfig
 * prefers a returned configuration whose alpha is zero. When no depth size yields a configuration,
 * it queries any configuration at all only to describe it in the exception it throws.
 */
package com.welletec.android.library.glview;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import com.welletec.fatappframework.egl.EglConfig;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

class EglConfigChooser implements GLSurfaceView.EGLConfigChooser
{
    final GameSurfaceView owner;

    EglConfigChooser(GameSurfaceView owner)
    {
        this.owner = owner;
    }

    private EGLConfig selectConfig(EGL10 egl,EGLDisplay display,int[] attribs,EGLConfig[] supplied,int numSupplied)
    {
        // Never reads past the array even if EGL reports more matches than it filled in.
        int configCount = Math.min(numSupplied, supplied.length);

        // The alpha size asked for in attribs; chooseConfig always asks for 0, so the search below
        // always runs.
        int requested = EglConfig.fromAttribs(attribs).alpha;
        if (requested == 0)
        {
            // Find EGL configuration without alpha
            for (int configNum = 0; configNum < configCount; ++configNum)
            {
                EglConfig config = new EglConfig(egl, display, supplied[configNum]);
                if (config.alpha == 0)
                {
                    return supplied[configNum];
                }
            }
        }

        // Falls back to the first match even when it has alpha, and returns null only when there
        // were no matches, which sends the caller on to the next depth size.
        return configCount > 0 ? supplied[0] : null;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl,EGLDisplay display)
    {
        int[] attribs =
            {
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_ALPHA_SIZE, 0,
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_NONE
            };

        // Try decreasing depth buffer sizes
        int[] depthSettings = {24, 16, 8, 0};
        for (int depthIndex = 0; depthIndex < depthSettings.length; ++depthIndex)
        {
            EGLConfig[] configs = new EGLConfig[64];
            int[] matching = new int[1];
            // Index 9 is the value paired with EGL_DEPTH_SIZE, since the list runs in key and
            // value pairs from index 0.
            attribs[9] = depthSettings[depthIndex];
            if (egl.eglChooseConfig(display, attribs, configs, 64, matching))
            {
                EGLConfig result = selectConfig(egl, display, attribs, configs, matching[0]);
                if (result != null)
                {
                    return result;
                }
            }
        }

        // Ends the list at its first entry, so the query below has no constraints and matches any
        // configuration.
        attribs[0] = EGL10.EGL_NONE;

        // Query any configuration to describe it in the error
        EGLConfig[] configs = new EGLConfig[1];
        int[] matching = new int[1];
        egl.eglChooseConfig(display, attribs, configs, 1, matching);

        String message;
        if (matching[0] > 0)
        {
            message = "No appropriate EGL configuration. 1st offered EGL configuration: ";
            message += new EglConfig(egl, display, configs[0]).toString();
        }
        else
        {
            message = "No appropriate EGL configuration.";
        }

        throw new RuntimeException(message);
    }
}
