/*
 * Adapts a SurfaceRenderer to the platform Renderer. Surface changes pass straight through and
 * surface creation is ignored. Each draw first calls requestRender, then sleeps until
 * GameRenderer.frameTimeMs has passed since the start of the previous frame.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.Context;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view base. The platform view runs the GL thread; setRenderer(SurfaceRenderer)
 * adapts the game renderer and paces its frames.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {
    /** Cleared on resume until the renderer has drawn a few focused frames again. */
    static boolean resumeSettled = true;

    public GLSurfaceView(Context context) {
        super(context);
    }

    public void setRenderer(final SurfaceRenderer renderer) {
        setRenderer(new Renderer() {
            // Starts at 0, so the first frame never waits.
            private long lastFrame;

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int w, int h) {
                renderer.onSurfaceChanged(gl, w, h);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                // The platform thread draws continuously, so every frame is a requested one.
                renderer.requestRender();
                // Frames are paced to the renderer's chosen frame time.
                long wait = GameRenderer.frameTimeMs - (SystemClock.uptimeMillis() - lastFrame);
                if (wait > 0) {
                    SystemClock.sleep(wait);
                }
                // Taken before drawing, so the pace runs from one frame's start to the next and
                // the draw time counts against the wait.
                lastFrame = SystemClock.uptimeMillis();
                renderer.onDrawFrame(gl);
            }
        });
    }
}
