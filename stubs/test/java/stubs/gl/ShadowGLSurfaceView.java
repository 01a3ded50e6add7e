/*
 * Stand-in for the host's GL thread. Robolectric's GLSurfaceView has no surface and never calls
 * its renderer. This shadow keeps the renderer a view is given (starting no GL thread) and lets a
 * run or a test play that thread for the last view given a renderer: surfaceCreated (the view's
 * config chooser picks a config and its context factory makes the context, on the host EGL, then
 * Renderer.onSurfaceCreated), surfaceChanged(w, h), drawFrame, and release (the factory destroys
 * the context). The calls run on the caller's thread; the renderer gets no GL object (null).
 */
package stubs.gl;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends org.robolectric.shadows.ShadowGLSurfaceView
{
    private static ShadowGLSurfaceView current;

    @RealObject
    private GLSurfaceView view;
    private GLSurfaceView.Renderer renderer;
    private EGLDisplay display;
    private EGLConfig config;
    private EGLContext context;

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer)
    {
        this.renderer = renderer;
        current = this;
    }

    /** The last view given a renderer (the game view). */
    public static GLSurfaceView view()
    {
        return current.view;
    }

    public static GLSurfaceView.Renderer renderer()
    {
        return current.renderer;
    }

    public static EGL10 egl()
    {
        return (EGL10) EGLContext.getEGL();
    }

    public static EGLDisplay display()
    {
        return current.display;
    }

    /** The context the view's factory made, or null before surfaceCreated and after release. */
    public static EGLContext context()
    {
        return current.context;
    }

    /** Like the GL thread once the surface exists; a context kept from before is used again. */
    public static void surfaceCreated()
    {
        ShadowGLSurfaceView s = current;
        if (s.context == null)
        {
            EGL10 egl = egl();
            s.display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(s.display, new int[2]);
            GLSurfaceView.EGLConfigChooser chooser = ReflectionHelpers.getField(s.view, "mEGLConfigChooser");
            s.config = chooser.chooseConfig(egl, s.display);
            GLSurfaceView.EGLContextFactory factory = ReflectionHelpers.getField(s.view, "mEGLContextFactory");
            s.context = factory.createContext(egl, s.display, s.config);
        }
        s.renderer.onSurfaceCreated(null, s.config);
    }

    public static void surfaceChanged(int width, int height)
    {
        current.renderer.onSurfaceChanged(null, width, height);
    }

    public static void drawFrame()
    {
        current.renderer.onDrawFrame(null);
    }

    /** Like the GL thread giving up its EGL context: the view's factory destroys it. */
    public static void release()
    {
        ShadowGLSurfaceView s = current;
        if (s.context != null)
        {
            GLSurfaceView.EGLContextFactory factory = ReflectionHelpers.getField(s.view, "mEGLContextFactory");
            factory.destroyContext(egl(), s.display, s.context);
            egl().eglTerminate(s.display);
            s.context = null;
        }
    }
}
