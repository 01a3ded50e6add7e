/*
 * Host stand-in for android-all's EGLImpl, the EGL that EGLContext.getEGL() answers, which is backed
 * by the device's native libEGL. Robolectric loads javax.microedition classes outside its sandbox,
 * so no shadow can reach EGLContext or EGLImpl; this class sits on the test class path before
 * android-all instead. It is the host's EGL: one default display whose initialisation is counted,
 * a fixed set of configs (what the host offers), config choice by the EGL rules (sizes at least,
 * type bits all present) and contexts made for a config and client version, until destroyed.
 * The host has no native windows, so it makes no surfaces.
 */
package com.google.android.gles_jni;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Answers EGL10 from fixed tables with no driver behind it: most calls first pass ready, which
 * needs the one display and at least one eglInitialize not yet undone by terminate, and every
 * failure goes through fail, leaving a code that eglGetError hands back once before resetting to
 * EGL_SUCCESS. Contexts live in a map keyed by an increasing id, holding their config id and
 * client version, until destroyed or the last terminate.
 */
public class EGLImpl implements EGL10
{
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    /** Attributes a config answers, in the order of each row of CONFIGS. */
    private static final int[] ATTRIBUTES = {
        EGL_CONFIG_ID, EGL_RED_SIZE, EGL_GREEN_SIZE, EGL_BLUE_SIZE, EGL_ALPHA_SIZE,
        EGL_DEPTH_SIZE, EGL_STENCIL_SIZE, EGL_RENDERABLE_TYPE, EGL_SURFACE_TYPE
    };
    /** The host's configs: GLES 1 and 2 (renderable type 1|4), window and pbuffer surfaces. */
    private static final int[][] CONFIGS = {
        { 1, 5, 6, 5, 0, 16, 0, 5, 5 },
        { 2, 8, 8, 8, 8, 24, 8, 5, 5 },
        { 3, 8, 8, 8, 0, 24, 8, 5, 5 },
    };

    private final EGLDisplayImpl display = new EGLDisplayImpl(1);
    private int initCount;
    private final Map<Long, int[]> contexts = new HashMap<Long, int[]>();
    private long nextContext = 1;
    private EGLContext current = EGL_NO_CONTEXT;
    private int error = EGL_SUCCESS;

    private boolean fail(int code)
    {
        error = code;
        return false;
    }

    private boolean ready(EGLDisplay dpy)
    {
        if (!display.equals(dpy))
            return fail(EGL_BAD_DISPLAY);
        return initCount > 0 || fail(EGL_NOT_INITIALIZED);
    }

    private static int[] row(EGLConfig config)
    {
        if (config instanceof EGLConfigImpl)
        {
            long id = ((EGLConfigImpl) config).get();
            if (id >= 1 && id <= CONFIGS.length)
                return CONFIGS[(int) id - 1];
        }
        return null;
    }

    private static int index(int attribute)
    {
        for (int i = 0; i < ATTRIBUTES.length; i++)
        {
            if (ATTRIBUTES[i] == attribute)
                return i;
        }
        return -1;
    }

    private static boolean matches(int[] row, int[] attribs)
    {
        for (int i = 0; attribs != null && i + 1 < attribs.length && attribs[i] != EGL_NONE; i += 2)
        {
            int have = row[index(attribs[i])];
            int want = attribs[i + 1];
            if (want == EGL_DONT_CARE)
                continue;
            if (attribs[i] == EGL_CONFIG_ID ? have != want
                : attribs[i] == EGL_RENDERABLE_TYPE || attribs[i] == EGL_SURFACE_TYPE ? (have & want) != want
                : have < want)
                return false;
        }
        return true;
    }

    private static boolean known(int[] attribs)
    {
        for (int i = 0; attribs != null && i < attribs.length && attribs[i] != EGL_NONE; i += 2)
        {
            if (index(attribs[i]) < 0 || i + 1 >= attribs.length)
                return false;
        }
        return true;
    }

    @Override
    public synchronized boolean eglChooseConfig(EGLDisplay dpy, int[] attribs, EGLConfig[] configs, int size, int[] count)
    {
        if (!ready(dpy))
            return false;
        if (!known(attribs))
            return fail(EGL_BAD_ATTRIBUTE);
        int n = 0;
        for (int[] row : CONFIGS)
        {
            if (!matches(row, attribs))
                continue;
            if (configs != null && n < size)
                configs[n] = new EGLConfigImpl(row[0]);
            if (configs == null || n < size)
                n++;
        }
        count[0] = n;
        return true;
    }

    @Override
    public synchronized boolean eglGetConfigs(EGLDisplay dpy, EGLConfig[] configs, int size, int[] count)
    {
        return eglChooseConfig(dpy, null, configs, size, count);
    }

    @Override
    public synchronized boolean eglGetConfigAttrib(EGLDisplay dpy, EGLConfig config, int attribute, int[] value)
    {
        if (!ready(dpy))
            return false;
        int[] row = row(config);
        if (row == null)
            return fail(EGL_BAD_CONFIG);
        int at = index(attribute);
        if (at < 0)
            return fail(EGL_BAD_ATTRIBUTE);
        value[0] = row[at];
        return true;
    }

    @Override
    public synchronized EGLDisplay eglGetDisplay(Object nativeDisplay)
    {
        return nativeDisplay == EGL_DEFAULT_DISPLAY ? display : EGL_NO_DISPLAY;
    }

    @Override
    public synchronized boolean eglInitialize(EGLDisplay dpy, int[] version)
    {
        if (!display.equals(dpy))
            return fail(EGL_BAD_DISPLAY);
        initCount++;
        if (version != null)
        {
            version[0] = 1;
            version[1] = 4;
        }
        return true;
    }

    /** Initialisations are counted: the display ends, with its contexts, at the last terminate. */
    @Override
    public synchronized boolean eglTerminate(EGLDisplay dpy)
    {
        if (!display.equals(dpy))
            return fail(EGL_BAD_DISPLAY);
        if (initCount > 0 && --initCount == 0)
        {
            contexts.clear();
            current = EGL_NO_CONTEXT;
        }
        return true;
    }

    @Override
    public synchronized EGLContext eglCreateContext(EGLDisplay dpy, EGLConfig config, EGLContext share, int[] attribs)
    {
        if (!ready(dpy))
            return EGL_NO_CONTEXT;
        int[] row = row(config);
        if (row == null)
        {
            fail(EGL_BAD_CONFIG);
            return EGL_NO_CONTEXT;
        }
        int version = 1;
        for (int i = 0; attribs != null && i + 1 < attribs.length && attribs[i] != EGL_NONE; i += 2)
        {
            if (attribs[i] != EGL_CONTEXT_CLIENT_VERSION)
            {
                fail(EGL_BAD_ATTRIBUTE);
                return EGL_NO_CONTEXT;
            }
            version = attribs[i + 1];
        }
        // A GLES 2 context needs a config with EGL_OPENGL_ES2_BIT (4), GLES 1 with EGL_OPENGL_ES_BIT.
        int bit = version == 2 ? 4 : version == 1 ? 1 : 0;
        if ((row[index(EGL_RENDERABLE_TYPE)] & bit) == 0 || bit == 0)
        {
            fail(EGL_BAD_CONFIG);
            return EGL_NO_CONTEXT;
        }
        long id = nextContext++;
        contexts.put(id, new int[] { row[0], version });
        return new EGLContextImpl(id);
    }

    private int[] context(EGLContext context)
    {
        return context instanceof EGLContextImpl ? contexts.get(((EGLContextImpl) context).mEGLContext) : null;
    }

    @Override
    public synchronized boolean eglDestroyContext(EGLDisplay dpy, EGLContext context)
    {
        if (!ready(dpy))
            return false;
        if (context(context) == null)
            return fail(EGL_BAD_CONTEXT);
        contexts.remove(((EGLContextImpl) context).mEGLContext);
        if (current.equals(context))
            current = EGL_NO_CONTEXT;
        return true;
    }

    /** Answers EGL_CONFIG_ID and EGL_CONTEXT_CLIENT_VERSION of a live context. */
    @Override
    public synchronized boolean eglQueryContext(EGLDisplay dpy, EGLContext context, int attribute, int[] value)
    {
        if (!ready(dpy))
            return false;
        int[] c = context(context);
        if (c == null)
            return fail(EGL_BAD_CONTEXT);
        if (attribute != EGL_CONFIG_ID && attribute != EGL_CONTEXT_CLIENT_VERSION)
            return fail(EGL_BAD_ATTRIBUTE);
        value[0] = attribute == EGL_CONFIG_ID ? c[0] : c[1];
        return true;
    }

    @Override
    public synchronized boolean eglMakeCurrent(EGLDisplay dpy, EGLSurface draw, EGLSurface read, EGLContext context)
    {
        if (!ready(dpy))
            return false;
        if (!EGL_NO_CONTEXT.equals(context) && context(context) == null)
            return fail(EGL_BAD_CONTEXT);
        // Draw and read surfaces are ignored, so a context becomes current with no surface at all,
        // where the device EGL checks them.
        current = context;
        return true;
    }

    @Override
    public synchronized EGLContext eglGetCurrentContext()
    {
        return current;
    }

    @Override
    public synchronized EGLDisplay eglGetCurrentDisplay()
    {
        return EGL_NO_CONTEXT.equals(current) ? EGL_NO_DISPLAY : display;
    }

    @Override
    public synchronized EGLSurface eglGetCurrentSurface(int readdraw)
    {
        // Always EGL_NO_SURFACE, even with a context current, since no surface is ever made here.
        return EGL_NO_SURFACE;
    }

    @Override
    public synchronized int eglGetError()
    {
        int e = error;
        error = EGL_SUCCESS;
        return e;
    }

    @Override
    public synchronized String eglQueryString(EGLDisplay dpy, int name)
    {
        if (!ready(dpy))
            return null;
        if (name == EGL_VERSION)
            return "1.4";
        if (name == EGL_VENDOR)
            return "Robolectric host";
        if (name == EGL_EXTENSIONS)
            return "";
        fail(EGL_BAD_PARAMETER);
        return null;
    }

    @Override
    public synchronized EGLSurface eglCreateWindowSurface(EGLDisplay dpy, EGLConfig config, Object window, int[] attribs)
    {
        // Window surfaces always fail here, where the device EGL makes one for a valid native
        // window.
        fail(EGL_BAD_NATIVE_WINDOW);
        return EGL_NO_SURFACE;
    }

    @Override
    public synchronized EGLSurface eglCreatePbufferSurface(EGLDisplay dpy, EGLConfig config, int[] attribs)
    {
        // Pbuffers always fail with EGL_BAD_ALLOC, although the configs claim pbuffer support.
        fail(EGL_BAD_ALLOC);
        return EGL_NO_SURFACE;
    }

    @Override
    public synchronized EGLSurface eglCreatePixmapSurface(EGLDisplay dpy, EGLConfig config, Object pixmap, int[] attribs)
    {
        fail(EGL_BAD_NATIVE_PIXMAP);
        return EGL_NO_SURFACE;
    }

    @Override
    public synchronized boolean eglDestroySurface(EGLDisplay dpy, EGLSurface surface)
    {
        return fail(EGL_BAD_SURFACE);
    }

    @Override
    public synchronized boolean eglQuerySurface(EGLDisplay dpy, EGLSurface surface, int attribute, int[] value)
    {
        return fail(EGL_BAD_SURFACE);
    }

    @Override
    public synchronized boolean eglSwapBuffers(EGLDisplay dpy, EGLSurface surface)
    {
        return fail(EGL_BAD_SURFACE);
    }

    @Override
    public synchronized boolean eglCopyBuffers(EGLDisplay dpy, EGLSurface surface, Object pixmap)
    {
        return fail(EGL_BAD_SURFACE);
    }

    @Override
    public boolean eglReleaseThread()
    {
        // These three return true at once, with no rendering to wait on or thread state to
        // release.
        return true;
    }

    @Override
    public boolean eglWaitGL()
    {
        return true;
    }

    @Override
    public boolean eglWaitNative(int engine, Object bindTarget)
    {
        return true;
    }
}
