/*
 * Creates and destroys the GL view's EGL contexts. createContext makes a main ES 2 context plus
 * sharedContextCount contexts that share its objects, each with a pbuffer surface, and stores them
 * all in GameGLSurfaceView's static fields. destroyContext releases the shared pairs, clears those
 * fields and destroys the main context last. The statics hold live handles only between these two
 * calls.
 */
package com.solsatra.android.GAND.GloftHA46;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Creates the ES 2 render context and, sharing it, the contexts the engine binds on its own
 * threads through GameGLSurfaceView.setCurrentContext, each with a 1x1 pbuffer surface.
 */
class EglContextFactory implements android.opengl.GLSurfaceView.EGLContextFactory {
    /**
     * With a value of 1, eglSurface is the one pbuffer; with 0, eglSurface would be null.
     */
    static final int sharedContextCount = 1;

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        // contextClientVersion is the attribute key and 2 is its value; EGL_NONE ends the list.
        int[] attribs = {GameGLSurfaceView.contextClientVersion, 2, EGL10.EGL_NONE};
        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs);
        GameGLSurfaceView.checkEglError("eglCreateContext", egl);
        EGLContext[] contexts = new EGLContext[sharedContextCount];
        EGLSurface[] surfaces = new EGLSurface[sharedContextCount];
        for (int n = 0; n < sharedContextCount; n++) {
            // Passing the main context as the share context gives these contexts access to its
            // textures and buffers.
            contexts[n] = egl.eglCreateContext(display, config, context, attribs);
            surfaces[n] = egl.eglCreatePbufferSurface(display, config, GameGLSurfaceView.pbufferAttribs);
            // Errors are checked once per pair, after both calls have been made.
            GameGLSurfaceView.checkEglError("shared context " + n, egl);
        }
        GameGLSurfaceView.egl = egl;
        GameGLSurfaceView.eglDisplay = display;
        GameGLSurfaceView.eglContexts = contexts;
        GameGLSurfaceView.eglSurfaces = surfaces;
        GameGLSurfaceView.eglSurface = surfaces.length > 0 ? surfaces[0] : null;
        return context;
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        if (GameGLSurfaceView.eglContexts != null) {
            for (int n = 0; n < GameGLSurfaceView.eglContexts.length; n++) {
                // For each pair the surface is destroyed before its context, and the main context
                // goes last, after all the contexts that share it.
                egl.eglDestroySurface(display, GameGLSurfaceView.eglSurfaces[n]);
                egl.eglDestroyContext(display, GameGLSurfaceView.eglContexts[n]);
            }
        }
        // The fields are cleared even when no contexts were made, so GameGLSurfaceView no longer
        // holds destroyed handles.
        GameGLSurfaceView.eglContexts = null;
        GameGLSurfaceView.eglSurfaces = null;
        GameGLSurfaceView.eglSurface = null;
        egl.eglDestroyContext(display, context);
    }
}
