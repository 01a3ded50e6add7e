/*
 * Host stand-in for android-all's GLImpl, the GL of an EGL context, which is backed by the device's
 * native GLES library. EGL10's constants make one (EGL_NO_CONTEXT), so it must load on the host;
 * the host has no GL, so it offers no calls. It sits on the test class path before android-all.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL
{
}
