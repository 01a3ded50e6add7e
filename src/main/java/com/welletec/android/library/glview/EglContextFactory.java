/*
 * Creates an OpenGL ES 2.0 context for the display and config that GLSurfaceView passes in,
 * sharing objects with no other context, and destroys that context when the view lets it go.
 */
package com.welletec.android.library.glview;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Makes the GLES 2 context for the config the chooser picked, and destroys it on release.
 */
class EglContextFactory implements GLSurfaceView.EGLContextFactory
{
    final GameSurfaceView owner;

    EglContextFactory(GameSurfaceView owner)
    {
        this.owner = owner;
    }

    @Override
    public EGLContext createContext(EGL10 egl,EGLDisplay display,EGLConfig config)
    {
        // The attribute list is key/value pairs closed by EGL_NONE; client version 2 asks for a
        // GLES 2 context.
        int[] attribs = { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs);
    }

    @Override
    public void destroyContext(EGL10 egl,EGLDisplay display,EGLContext context)
    {
        egl.eglDestroyContext(display, context);
    }
}
