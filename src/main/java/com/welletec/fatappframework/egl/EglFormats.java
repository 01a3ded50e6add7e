package com.welletec.fatappframework.egl;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Surface pixel formats that match EGL configs.
 */
public class EglFormats {

	/**
	 * Lets the chooser pick a config on the default display and answers the surface pixel format
	 * of that config: RGBA_8888 when it has alpha, RGB_565 when its colour fits 5/6/5 bits,
	 * RGBX_8888 otherwise. The display is initialised for the call only.
	 */
	public static int chooseFormat(GLSurfaceView.EGLConfigChooser chooser)
	{
		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		egl.eglInitialize(display, new int[2]);
		try
		{
			EglConfig config = new EglConfig(egl, display, chooser.chooseConfig(egl, display));
			if (config.alpha > 0)
			{
				return PixelFormat.RGBA_8888;
			}
			if (config.red <= 5 && config.green <= 6 && config.blue <= 5)
			{
				return PixelFormat.RGB_565;
			}
			return PixelFormat.RGBX_8888;
		}
		finally
		{
			egl.eglTerminate(display);
		}
	}
}
