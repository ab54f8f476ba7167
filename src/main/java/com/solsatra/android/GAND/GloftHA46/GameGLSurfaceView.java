package com.solsatra.android.GAND.GloftHA46;

import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Tracking;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Holds the process-wide EGL state and focus/pause flags as statics, so every instance shares one
 * pause state and the last configured view receives queued events.
 */
class GameGLSurfaceView extends GLSurfaceView {
    static EGLSurface eglSurface = null;
    static EGL10 egl = null;
    static EGLDisplay eglDisplay = null;
    static EGLContext[] eglContexts = null;
    static EGLSurface[] eglSurfaces = null;
    private static GLSurfaceView currentView = null;
    static boolean isF800 = false;
    private static boolean hasFocus = false;
    public static boolean inCall = false;
    public static boolean callCheckPending = false;
    public static boolean paused = false;
    public AudioManager audioManager;
    private static String TAG = "GameGLSurfaceView";
    static int contextClientVersion = 12440;
    static int rendererFlagKey = 12514;
    static int glesVersionBit = 4;
    private static int eglAttrib3 = 12515;
    static int EGL_COVERAGE_BUFFERS_NV = 12512;
    static int EGL_COVERAGE_SAMPLES_NV = 12513;
    static int[] pbufferAttribs = {12375, 1, 12374, 1, 12344};
    private static int eglErrorCount = 0;
    private GameRenderer renderer = null;

    public GameGLSurfaceView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        configure(context, false, 24, 0);
    }

    private GameGLSurfaceView(Context context, boolean translucent, int depth, int stencil) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        configure(context, translucent, depth, stencil);
    }

    /**
     * Drains every pending EGL error, so a later check does not see a stale one. Returns false if
     * at least one error was queued, and resets the counter on the normal path.
     */
    static boolean checkEglError(String prompt, EGL10 egl) {
        boolean success = true;
        if (eglErrorCount == 0) {
            success = true;
            while (true) {
                int error = egl.eglGetError();
                // 12288 is EGL_SUCCESS in the EGL standard, meaning the error queue is empty.
                if (error == 12288) {
                    break;
                }
                success = false;
                eglErrorCount++;
                // Caps the drain at 100 errors, so a driver that never reports success cannot spin
                // this loop forever.
                if (eglErrorCount > 100) {
                    return true;
                }
            }
        }
        eglErrorCount = 0;
        return success;
    }

    public static boolean IsFocus() {
        return hasFocus;
    }

    /**
     * Must run before the first surface is created: the chooser, factory and renderer are all
     * installed here, and currentView becomes this view.
     */
    private void configure(Context context, boolean translucent, int depth, int stencil) {
        if (Game.deviceModel.indexOf("f800") != -1) {
            isF800 = true;
        }
        setPreserveEGLContextOnPause(true);
        if (translucent) {
            // -3 is PixelFormat.TRANSLUCENT, matching the alpha-carrying configs chosen below.
            getHolder().setFormat(-3);
        }
        setEGLContextFactory(new EglContextFactory(this, (byte) 0));
        // Below 512 (in GetPhoneMemTotal's units) 16-bit colour is requested, 4444 with alpha or
        // 565 without. Otherwise 8 bits per channel are requested.
        if (Game.GetPhoneMemTotal() < 512) {
            a(translucent ? new GameGLSurfaceView$ConfigChooser(4, 4, 4, 4, depth, stencil, 0)
                    : new GameGLSurfaceView$ConfigChooser(5, 6, 5, 0, depth, stencil, 0));
        } else {
            a(translucent ? new GameGLSurfaceView$ConfigChooser(8, 8, 8, 8, depth, stencil, 0)
                    : new GameGLSurfaceView$ConfigChooser(8, 8, 8, 0, depth, stencil, 0));
        }
        this.renderer = new GameRenderer(context);
        setRenderer(this.renderer);
        currentView = this;
        nativeInitMethods();
    }

    @Override
    public void onWindowFocusChanged(boolean chkfcs) {
        super.onWindowFocusChanged(chkfcs);
        // Consumes the first focus change after the flag is raised. Nothing else in this method
        // runs for that event, including the hasFocus update.
        if (Game.needsVolumeWorkaround) {
            GLSurfaceView.resumeSettled = true;
            Game.needsVolumeWorkaround = false;
            return;
        }
        if (!chkfcs) {
            Tracking.setFlag(16);
        } else {
            if (Tracking.testFlags(17)) {
                Game.sendHD = true;
            }
            Tracking.onLaunchGame(2);
        }
        // Must be set before onResume(): it resumes only when hasFocus is already true.
        hasFocus = chkfcs;
        this.audioManager = (AudioManager) Game.instance.getSystemService("audio");
        if (!chkfcs) {
            onPause();
            return;
        }
        onResume();
        // Ringer modes 0 and 1 are silent and vibrate. Stream 3 is the music stream, and it is
        // unmuted only in those modes.
        if (this.audioManager.getRingerMode() == 0 || this.audioManager.getRingerMode() == 1) {
            this.audioManager.setStreamMute(3, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches are dropped while a visible splash screen blocks input, and swallowed until the
        // welcome flow has started.
        if (Game.splashScreen == null || !SplashScreen.isVisible || !SplashScreen.isFocused) {
            if (!Game.welcomeStarted) {
                return true;
            }
            int action = e.getAction();
            // Masks of 255 and 0xFF00 split the action into its code and pointer index. Example:
            // 0x0105 is POINTER_DOWN (5) for the pointer at index 1.
            int actionCode = action & 255;
            int pointerCount = e.getPointerCount();
            int activePointerIndex = (65280 & action) >> 8;
            int activePointerId = e.getPointerId(activePointerIndex);
            int activePointerIndexX = (int) e.getX(activePointerIndex);
            int activePointerIndexY = (int) e.getY(activePointerIndex);
            // nativeOnTouch codes: 1 means press, 2 means move, 0 means release. A first DOWN or a
            // later POINTER_DOWN reports only the pointer that changed. UP and CANCEL release all.
            if (action == 0 || actionCode == 5) {
                nativeOnTouch(1, activePointerIndexX, activePointerIndexY, activePointerId);
            } else if (action == 2) {
                for (int j = 0; j < pointerCount; j++) {
                    nativeOnTouch(2, (int) e.getX(j), (int) e.getY(j), e.getPointerId(j));
                }
            } else if (actionCode == 6) {
                nativeOnTouch(0, activePointerIndexX, activePointerIndexY, activePointerId);
            } else if (action == 1 || action == 3) {
                for (int j2 = 0; j2 < pointerCount; j2++) {
                    nativeOnTouch(0, (int) e.getX(j2), (int) e.getY(j2), e.getPointerId(j2));
                }
            }
        }
        return true;
    }

    public static boolean isCallActive() {
        int mode = ((AudioManager) Game.instance.getSystemService("audio")).getMode();
        // Modes 1 and 2 are MODE_RINGTONE and MODE_IN_CALL, so a ringing phone counts as a call.
        if (mode == 1 || mode == 2) {
            return true;
        }
        return false;
    }

    public static native void nativeInitMethods();

    private static native void nativeOnTouch(int i, int i2, int i3, int i4);

    public static native void nativePause();

    public static native void nativeResume();

    public static native void nativeUpdateAwardByADS(int i, String str);

    public static void sendTouchEvent(int action, int x, int y, int pId) {
        nativeOnTouch(action, x, y, pId);
    }

    public static boolean setCurrentContext(int idx) {
        try {
            // A negative index releases the current context and binds no surface.
            if (idx < 0) {
                return egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            } else if (idx >= eglContexts.length) {
                return false;
            } else {
                boolean made = egl.eglMakeCurrent(eglDisplay, eglSurfaces[idx], eglSurfaces[idx], eglContexts[idx]);
                checkEglError("setCurrentContext(" + idx + ")", egl);
                return made;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static void staticQueueEvent(Runnable r) {
        // Goes to the most recently configured view and throws if no view has been constructed
        // yet.
        currentView.queueEvent(r);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The paused flag makes repeated pause calls do nothing. On f800 devices the native pause
        // is handed to a separate thread.
        if (!paused) {
            if (isF800) {
                new Thread(new DelayedPauseTask()).start();
            } else {
                nativePause();
                System.gc();
            }
            paused = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes only if a pause happened and the window has focus. A resume without focus waits
        // for the focus gain to call onResume() again.
        if (paused && hasFocus) {
            // The renderer counts a few focused frames after this, then sets resumeSettled again.
            GameRenderer.resumePending = true;
            GLSurfaceView.resumeSettled = false;
            boolean music = ((AudioManager) Game.instance.getSystemService("audio")).isMusicActive();
            inCall = isCallActive();
            // Sound resumes in mode 1 when other music is playing or a call is active, and in mode
            // 0 otherwise.
            if (music || inCall) {
                Game.nativeResumeGameSound(1);
            } else {
                Game.nativeResumeGameSound(0);
            }
            nativeResume();
            paused = false;
        }
    }
}
