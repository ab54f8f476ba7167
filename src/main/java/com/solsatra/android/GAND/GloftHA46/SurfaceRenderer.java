/*
 * Rendering callbacks: requestRender asks for a frame, onDrawFrame draws one, and onSurfaceChanged
 * passes the new width and height.
 */
package com.solsatra.android.GAND.GloftHA46;

import javax.microedition.khronos.opengles.GL10;

interface SurfaceRenderer {
    void requestRender();

    void onDrawFrame(GL10 gl);

    void onSurfaceChanged(GL10 gl, int w, int h);
}
