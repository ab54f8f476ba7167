package com.solsatra.android.GAND.GloftHA46;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

interface EGLConfigChooser {
    EGLConfig a(EGL10 egl, EGLDisplay display);
}
