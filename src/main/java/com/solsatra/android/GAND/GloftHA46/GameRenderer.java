/*
 * Renders frames for GameGLSurfaceView by driving native code. onSurfaceChanged initialises the
 * native side once with the surface size and afterwards only resizes it. onDrawFrame calls
 * nativeRender while the view is focused and not paused, and otherwise sleeps 300 ms.
 * resumePending, set by GameGLSurfaceView.onResume, is cleared after a few focused frames, and
 * inCall is checked again on every drawn frame so that sound is restored when a call ends.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.Context;
import android.os.Build;

import javax.microedition.khronos.opengles.GL10;

public class GameRenderer implements SurfaceRenderer {
    public static final boolean debugEnabled = true;
    public static final boolean profilingEnabled = false;
    public static Context appContext = null;
    public static int frameCounter = 0;
    public static int frameRate = 33;
    /**
     * Integer division: 1000 / 33 gives 30 ms, and 1000 / 24 gives 41 ms once a listed GPU has
     * matched.
     */
    public static int frameTimeMs = 1000 / frameRate;
    static boolean initialized = false;
    /**
     * Cleared when onDrawFrame starts its frame work and set again when that work ends.
     */
    public static boolean inRender = true;
    public static boolean renderRequested = false;
    public static boolean resumePending = false;
    public static int surfaceHeight;
    public static int surfaceWidth;
    String glRendererName = "";
    String[] gpuModels = {"AMD Z430", "Adreno", "Adreno 200", "Adreno (TM) 200", "Adreno 205", "Adreno (TM) 205", "PowerVR SGX 530", "PowerVR SGX 531", "PowerVR SGX 540"};

    public GameRenderer(Context currentContext) {
        appContext = currentContext;
    }

    private static void EndProfileBlock() {
        nativeEndProfileBlock();
    }

    private static void StartProfileBlock() {
        nativeStartProfileBlock();
    }

    public static native void nativeDestroy();

    public static native void nativeEndProfileBlock();

    private static native void nativeInit(int manufacturer, int width, int height, String versionName);

    private static native void nativeRender();

    private static native void nativeResize(int width, int height);

    public static native void nativeStartProfileBlock();

    @Override
    public final void requestRender() {
        renderRequested = true;
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        try {
            // While welcomePending is set, a frame only hides the small logo and returns, leaving
            // inRender and the counters unchanged.
            if (Game.welcomePending) {
                Game.hideSmallSolsatraLogo();
                Game.welcomePending = false;
                return;
            }
        } catch (Exception e) {
        }
        inRender = false;
        if (!GameGLSurfaceView.IsFocus() || GameGLSurfaceView.paused) {
            try {
                Thread.sleep(300);
            } catch (Exception e) {
            }
        } else {
            // resumeSettled is re-enabled on the fourth focused frame after a resume. frameCounter
            // is shared with the welcome-launch count below.
            if (resumePending) {
                frameCounter++;
                if (frameCounter > 3) {
                    resumePending = false;
                    GLSurfaceView.resumeSettled = true;
                    frameCounter = 0;
                }
            }
            try {
                // Restores sound mode 0 once a recorded call is no longer active; callCheckPending
                // postpones this check.
                if (GameGLSurfaceView.inCall && !GameGLSurfaceView.callCheckPending && GameGLSurfaceView.inCall != GameGLSurfaceView.isCallActive()) {
                    Game.nativeResumeGameSound(0);
                    GameGLSurfaceView.inCall = false;
                }
            } catch (Exception e) {
            }
            nativeRender();
            // glFinish runs only when the renderer name contains both substrings and the
            // manufacturer name matches one of the two listed.
            if (this.glRendererName != null && this.glRendererName.indexOf("Adreno") != -1 && this.glRendererName.indexOf("205") != -1) {
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer.toLowerCase().contains("huawei") || manufacturer.toLowerCase().contains("sharp")) {
                    gl.glFinish();
                }
            }
        }
        inRender = true;
        if (SplashScreenActivity.welcomeLaunchPending) {
            frameCounter++;
            // frameCounter is also advanced by the resume countdown, so this launch fires on the
            // call where the shared count passes 5.
            if (frameCounter > 5) {
                frameCounter = 0;
                SplashScreenActivity.welcomeLaunchPending = false;
                Game.launchWelcomeScr();
            }
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int w, int h) {
        surfaceWidth = w;
        surfaceHeight = h;
        if (!initialized) {
            // The renderer string is what the GPU names are compared against.
            this.glRendererName = gl.glGetString(GL10.GL_RENDERER);
            for (int i = 0; i < this.gpuModels.length; i++) {
                // compareTo returning 0 requires an exact, case-sensitive name match; a name that
                // merely contains a listed model keeps 33 fps.
                if (this.glRendererName.compareTo(this.gpuModels[i]) == 0) {
                    frameRate = 24;
                    frameTimeMs = 1000 / frameRate;
                    break;
                }
            }
            Game.GetPhoneInfo();
            Game.nativeInit();
            nativeInit(Game.getManufacture(), surfaceWidth, surfaceHeight, Game.versionName);
            initialized = true;
        } else {
            nativeResize(surfaceWidth, surfaceHeight);
        }
    }
}
