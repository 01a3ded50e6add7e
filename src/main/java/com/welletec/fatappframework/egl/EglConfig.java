/*
 * Holds an EGL configuration's color, depth and stencil bit sizes and its OpenGL ES client
 * version. A value can be built from explicit numbers, read from a chosen EGLConfig through
 * eglGetConfigAttrib, or parsed from an attribute list like those given to eglChooseConfig. In
 * both derived cases the client version is 2 when the renderable type has the ES2 bit and 1
 * otherwise. toString prints a compact one-line summary.
 */
package com.welletec.fatappframework.egl;

import android.opengl.EGL14;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class EglConfig {
	public final int red;
	public final int green;
	public final int blue;
	public final int alpha;
	public final int depth;
	public final int stencil;
	public final int clientVersion;
	
	public EglConfig(int red, int green, int blue, int alpha, int depth, int stencil, int clientVersion)
	{
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		this.depth = depth;
		this.stencil = stencil;
		this.clientVersion = clientVersion;
	}
	
	public EglConfig(EGL10 egl, EGLDisplay display, EGLConfig config)
	{
		// One-element arrays act as out parameters for eglGetConfigAttrib, starting at 0.
		int red[] = { 0 };
		int green[] = { 0 };
		int blue[] = { 0 };
		int alpha[] = { 0 };
		int depth[] = { 0 };
		int stencil[] = { 0 };
		int renderableType[] = { 0 };
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_RED_SIZE, red);
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_GREEN_SIZE, green);
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_BLUE_SIZE, blue);
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_ALPHA_SIZE, alpha);
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_DEPTH_SIZE, depth);
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_STENCIL_SIZE, stencil);
		egl.eglGetConfigAttrib(display, config, EGL10.EGL_RENDERABLE_TYPE, renderableType);

        this.red = red[0];
        this.green = green[0];
        this.blue = blue[0];
        this.alpha = alpha[0];
        this.depth = depth[0];
        this.stencil = stencil[0];
        if( (renderableType[0] & EGL14.EGL_OPENGL_ES2_BIT) != 0 )
        {
        	clientVersion = 2;
        }
        else
        {
        	clientVersion = 1;
        }
	}

	/**
	 * Reads key/value pairs until EGL_NONE. Keys not present default to 0 and the version to 1,
	 * e.g. {RED_SIZE, 8, DEPTH_SIZE, 16, NONE} gives R 8, D 16, CLIENT 1. An unterminated list
	 * ending on a known key throws ArrayIndexOutOfBoundsException.
	 */
	public static EglConfig fromAttribs(int atts[])
	{
		int r = 0;
		int g = 0;
		int b = 0;
		int a = 0;
		int d = 0;
		int s = 0;
		int cv = 1;
		for(int i = 0; i < atts.length; i += 2)
        {
        	switch(atts[i])
        	{
        	case EGL10.EGL_NONE:
        		// Setting i to the length ends the loop after the usual increment.
        		i = atts.length;
        		break;
            case EGL10.EGL_RED_SIZE:
            	r = atts[i + 1];
                break;
            case EGL10.EGL_GREEN_SIZE:
            	g = atts[i + 1];
                break;
            case EGL10.EGL_BLUE_SIZE:
            	b = atts[i + 1];
                break;
            case EGL10.EGL_ALPHA_SIZE:
            	a = atts[i + 1];
                break;
            case EGL10.EGL_DEPTH_SIZE:
            	d = atts[i + 1];
                break;
            case EGL10.EGL_STENCIL_SIZE:
            	s = atts[i + 1];
                break;
            case EGL10.EGL_RENDERABLE_TYPE:
            	// TODO: figure out how to handle non-2 values.
            	if((atts[i + 1] & EGL14.EGL_OPENGL_ES2_BIT) != 0)
            	{
            		cv = 2;
            	}
                break;
            }
        }
		return new EglConfig(r,g,b,a,d,s,cv);
	}
	
	@Override
	public String toString()
	{
		// E.g. R 8, G 8, B 8, A 0, D 16, S 0 and version 2 print "{ R 8 G 8 B 8 A 0 D 16 S 0
		// CLIENT 2}".
		StringBuilder b = new StringBuilder();
		b.append("{ R ");
		b.append(red);
		b.append(" G ");
		b.append(green);
		b.append(" B ");
		b.append(blue);
		b.append(" A ");
		b.append(alpha);
		b.append(" D ");
		b.append(depth);
		b.append(" S ");
		b.append(stencil);
		b.append(" CLIENT ");
		b.append(clientVersion);
		b.append("}");
		return b.toString();
	}
}
