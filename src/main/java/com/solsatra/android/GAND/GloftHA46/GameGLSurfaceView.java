/*
 * Sets up the game's GL view and routes lifecycle, touch and EGL context switching to native code.
 * configure() picks an EGL config chooser based on translucency and reported memory, installs the
 * context factory and GameRenderer, and stores the view in currentView so that staticQueueEvent
 * can post work through it. Window focus drives the lifecycle: losing focus calls onPause() and
 * gaining it calls onResume(). The static paused and hasFocus flags let the native pause and
 * resume run only when the state changes. Touch events become nativeOnTouch press, move and
 * release codes, and checkEglError drains the EGL error queue after the EGL calls made here.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.view.MotionEvent;

import com.solsatra.android.GAND.GloftHA46.GLUtils.Tracking;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class GameGLSurfaceView extends GLSurfaceView {
    static EGLSurface eglSurface = null;
    static EGL10 egl = null;
    static EGLDisplay eglDisplay = null;
    static EGLContext[] eglContexts = null;
    static EGLSurface[] eglSurfaces = null;
    private static GLSurfaceView currentView = null;
    /**
     * True when Game.deviceModel contains "f800"; onPause() then runs the native pause through
     * DelayedPauseTask on a new thread instead of inline.
     */
    static boolean isF800 = false;
    /**
     * Last window focus seen by onWindowFocusChanged; onResume() requires it and
     * GameRenderer.onDrawFrame reads it through IsFocus() to decide whether to render or idle.
     */
    private static boolean hasFocus = false;
    /**
     * Set by onResume() from isCallActive(); GameRenderer.onDrawFrame clears it and resumes sound
     * with mode 0 once the call or ringtone mode ends, unless callCheckPending is set.
     */
    public static boolean inCall = false;
    public static boolean callCheckPending = false;
    /**
     * Shared pause state: onPause() acts only while it is false and onResume() only while it is
     * true, and the renderer sleeps instead of drawing while it is set.
     */
    public static boolean paused = false;
    public AudioManager audioManager;
    private static String TAG = "GameGLSurfaceView";
    static int contextClientVersion = 12440;
    static int EGL_DEPTH_ENCODING_NV = 12514;
    static int glesVersionBit = 4;
    private static int EGL_DEPTH_ENCODING_NONLINEAR_NV = 12515;
    static int EGL_COVERAGE_BUFFERS_NV = 12512;
    static int EGL_COVERAGE_SAMPLES_NV = 12513;
    /**
     * Width and height of 1 each, terminated by EGL_NONE as EGL attribute lists must be.
     */
    static int[] pbufferAttribs = {EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE};
    /**
     * Counts errors read during one checkEglError drain; once it passes 100 the drain stops, so a
     * queue that never reports EGL_SUCCESS cannot loop forever.
     */
    private static int eglErrorCount = 0;
    private GameRenderer renderer = null;

    public GameGLSurfaceView(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Public constructor: opaque surface, depth target 24, no stencil.
        configure(context, false, 24, 0);
    }

    private GameGLSurfaceView(Context context, boolean translucent, int depth, int stencil) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        configure(context, translucent, depth, stencil);
    }

    /**
     * Reads eglGetError repeatedly until it reports EGL_SUCCESS, so each check consumes every
     * error queued since the last one. Returns false if at least one error was read and true if
     * the queue was already empty.
     */
    static boolean checkEglError(String prompt, EGL10 egl) {
        boolean success = true;
        if (eglErrorCount == 0) {
            success = true;
            while (true) {
                int error = egl.eglGetError();
                // EGL_SUCCESS means the error queue is empty.
                if (error == EGL10.EGL_SUCCESS) {
                    break;
                }
                success = false;
                eglErrorCount++;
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
     * Below 512 from GetPhoneMemTotal the chooser asks for 4444 colour (translucent) or 565
     * (opaque); otherwise it asks for 8888 or 888. For example, an opaque view reporting 1024 gets
     * ConfigChooser(8, 8, 8, 0, depth, stencil, 0).
     */
    private void configure(Context context, boolean translucent, int depth, int stencil) {
        if (Game.deviceModel.indexOf("f800") != -1) {
            isF800 = true;
        }
        setPreserveEGLContextOnPause(true);
        if (translucent) {
            // A translucent format matches the alpha-carrying configs chosen below.
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        setEGLContextFactory(new EglContextFactory());
        if (Game.GetPhoneMemTotal() < 512) {
            setEGLConfigChooser(translucent ? new ConfigChooser(4, 4, 4, 4, depth, stencil, 0)
                    : new ConfigChooser(5, 6, 5, 0, depth, stencil, 0));
        } else {
            setEGLConfigChooser(translucent ? new ConfigChooser(8, 8, 8, 8, depth, stencil, 0)
                    : new ConfigChooser(8, 8, 8, 0, depth, stencil, 0));
        }
        this.renderer = new GameRenderer(context);
        setRenderer(this.renderer);
        // The last configured view becomes the target of staticQueueEvent.
        currentView = this;
        nativeInitMethods();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // While Game.needsVolumeWorkaround is set, a focus change only marks resumeSettled and
        // clears the flag. It skips tracking, the hasFocus update and pause or resume, so the next
        // focus change is handled normally.
        if (Game.needsVolumeWorkaround) {
            GLSurfaceView.resumeSettled = true;
            Game.needsVolumeWorkaround = false;
            return;
        }
        if (!hasWindowFocus) {
            Tracking.setFlag(16);
        } else {
            if (Tracking.testFlags(17)) {
                Game.sendHD = true;
            }
            Tracking.onLaunchGame(2);
        }
        // Must be set before onResume(): it resumes only when hasFocus is already true.
        hasFocus = hasWindowFocus;
        // Fetched again on each focus change; the ringer check below needs it after onResume().
        this.audioManager = (AudioManager) Game.instance.getSystemService("audio");
        if (!hasWindowFocus) {
            onPause();
            return;
        }
        onResume();
        // In silent or vibrate ringer mode the music stream is unmuted explicitly after resuming.
        if (this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches reach native code only when no splash screen is both visible and focused and the
        // welcome screen has started. The event is reported as handled in every case, even when it
        // is dropped.
        if (Game.splashScreen == null || !SplashScreen.isVisible || !SplashScreen.isFocused) {
            if (!Game.welcomeStarted) {
                return true;
            }
            int action = e.getAction();
            int actionCode = action & MotionEvent.ACTION_MASK;
            int pointerCount = e.getPointerCount();
            // Index of the pointer this action concerns, taken from the action's index bits: for
            // the second finger going down, actionCode is ACTION_POINTER_DOWN and this index is 1.
            int activePointerIndex = (MotionEvent.ACTION_POINTER_INDEX_MASK & action) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            int activePointerId = e.getPointerId(activePointerIndex);
            int activePointerIndexX = (int) e.getX(activePointerIndex);
            int activePointerIndexY = (int) e.getY(activePointerIndex);
            // nativeOnTouch codes: 1 means press, 2 means move, 0 means release. A first DOWN or a
            // later POINTER_DOWN reports only the pointer that changed. UP and CANCEL release all.
            if (action == MotionEvent.ACTION_DOWN || actionCode == MotionEvent.ACTION_POINTER_DOWN) {
                nativeOnTouch(1, activePointerIndexX, activePointerIndexY, activePointerId);
            } else if (action == MotionEvent.ACTION_MOVE) {
                for (int j = 0; j < pointerCount; j++) {
                    nativeOnTouch(2, (int) e.getX(j), (int) e.getY(j), e.getPointerId(j));
                }
            } else if (actionCode == MotionEvent.ACTION_POINTER_UP) {
                nativeOnTouch(0, activePointerIndexX, activePointerIndexY, activePointerId);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                for (int j = 0; j < pointerCount; j++) {
                    nativeOnTouch(0, (int) e.getX(j), (int) e.getY(j), e.getPointerId(j));
                }
            }
        }
        return true;
    }

    /**
     * Treats ringtone mode the same as in-call mode, so an incoming ring counts as a call both for
     * sound resume in onResume() and for the end-of-call check in the renderer.
     */
    public static boolean isCallActive() {
        int mode = ((AudioManager) Game.instance.getSystemService("audio")).getMode();
        if (mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL) {
            return true;
        }
        return false;
    }

    public static native void nativeInitMethods();

    private static native void nativeOnTouch(int action, int x, int y, int pointerId);

    public static native void nativePause();

    public static native void nativeResume();

    public static native void nativeUpdateAwardByADS(int amount, String type);

    /**
     * Lets other code inject a touch with the same codes onTouchEvent uses: 1 press, 2 move, 0
     * release.
     */
    public static void sendTouchEvent(int action, int x, int y, int pId) {
        nativeOnTouch(action, x, y, pId);
    }

    /**
     * A negative idx unbinds the current context and surfaces. An idx at or past
     * eglContexts.length returns false without touching EGL. Otherwise eglSurfaces[idx] is bound
     * as both the draw and read surface of eglContexts[idx], so eglSurfaces needs an entry for
     * every valid context index. Any exception, such as egl or eglContexts still being null,
     * yields false.
     */
    public static boolean setCurrentContext(int idx) {
        try {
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

    /**
     * configure() must have run first; otherwise currentView is null and this throws
     * NullPointerException.
     */
    public static void staticQueueEvent(Runnable r) {
        currentView.queueEvent(r);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // super.onPause() runs every time, but the native pause runs only once per pause, until
        // onResume() clears the flag.
        if (!paused) {
            if (isF800) {
                new Thread(new DelayedPauseTask()).start();
            } else {
                nativePause();
                System.gc();
            }
            // Set immediately on both paths, so on isF800 devices paused is already true before
            // the delayed task has run.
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
            // Sound resume mode is 1 when other music is playing or a call or ringtone is active,
            // and 0 otherwise.
            boolean music = ((AudioManager) Game.instance.getSystemService("audio")).isMusicActive();
            inCall = isCallActive();
            if (music || inCall) {
                Game.nativeResumeGameSound(1);
            } else {
                Game.nativeResumeGameSound(0);
            }
            nativeResume();
            paused = false;
        }
    }

    /**
     * Picks an EGLConfig in two stages: chooseConfig lists every config matching a fixed 565
     * minimum spec, then chooseBestConfig narrows that list to the requested depth, colour and
     * stencil and prefers the sample count closest to sampleCount.
     */
    static class ConfigChooser implements EGLConfigChooser {
        /**
         * Both specs ask for at least 5/6/5 colour and any alpha, renderable as glesVersionBit, and
         * end with EGL_NONE. Only the full spec also requires EGL_DEPTH_ENCODING_NV equal to 0.
         */
        private static int[] configSpecFull = {EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_ALPHA_SIZE, 0, EGL10.EGL_RENDERABLE_TYPE, GameGLSurfaceView.glesVersionBit, GameGLSurfaceView.EGL_DEPTH_ENCODING_NV, 0, EGL10.EGL_NONE};
        private static int[] configSpecFallback = {EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_ALPHA_SIZE, 0, EGL10.EGL_RENDERABLE_TYPE, GameGLSurfaceView.glesVersionBit, EGL10.EGL_NONE};
        /**
         * One-element output buffer reused by every getConfigAttrib call.
         */
        private int[] mValue = new int[1];
        protected int redSize;
        protected int greenSize;
        protected int blueSize;
        protected int alphaSize;
        protected int depthSize;
        protected int stencilSize;
        protected int sampleCount;
        /**
         * printConfig reads attributeKeys and attributeNames at the same index, so both arrays
         * must keep the same length and order.
         */
        private static final int[] attributeKeys = {EGL10.EGL_BUFFER_SIZE, EGL10.EGL_ALPHA_SIZE, EGL10.EGL_BLUE_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_RED_SIZE, EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE, EGL10.EGL_CONFIG_CAVEAT, EGL10.EGL_CONFIG_ID, EGL10.EGL_LEVEL, EGL10.EGL_MAX_PBUFFER_HEIGHT, EGL10.EGL_MAX_PBUFFER_PIXELS, EGL10.EGL_MAX_PBUFFER_WIDTH, EGL10.EGL_NATIVE_RENDERABLE, EGL10.EGL_NATIVE_VISUAL_ID, EGL10.EGL_NATIVE_VISUAL_TYPE, 12336, EGL10.EGL_SAMPLES, EGL10.EGL_SAMPLE_BUFFERS, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_TRANSPARENT_TYPE, EGL10.EGL_TRANSPARENT_RED_VALUE, EGL10.EGL_TRANSPARENT_GREEN_VALUE, EGL10.EGL_TRANSPARENT_BLUE_VALUE, 12345, 12346, 12347, 12348, EGL10.EGL_LUMINANCE_SIZE, EGL10.EGL_ALPHA_MASK_SIZE, EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RENDERABLE_TYPE, 12354, GameGLSurfaceView.EGL_COVERAGE_BUFFERS_NV, GameGLSurfaceView.EGL_COVERAGE_SAMPLES_NV};
        private static final String[] attributeNames = {"EGL_BUFFER_SIZE", "EGL_ALPHA_SIZE", "EGL_BLUE_SIZE", "EGL_GREEN_SIZE", "EGL_RED_SIZE", "EGL_DEPTH_SIZE", "EGL_STENCIL_SIZE", "EGL_CONFIG_CAVEAT", "EGL_CONFIG_ID", "EGL_LEVEL", "EGL_MAX_PBUFFER_HEIGHT", "EGL_MAX_PBUFFER_PIXELS", "EGL_MAX_PBUFFER_WIDTH", "EGL_NATIVE_RENDERABLE", "EGL_NATIVE_VISUAL_ID", "EGL_NATIVE_VISUAL_TYPE", "EGL_PRESERVED_RESOURCES", "EGL_SAMPLES", "EGL_SAMPLE_BUFFERS", "EGL_SURFACE_TYPE", "EGL_TRANSPARENT_TYPE", "EGL_TRANSPARENT_RED_VALUE", "EGL_TRANSPARENT_GREEN_VALUE", "EGL_TRANSPARENT_BLUE_VALUE", "EGL_BIND_TO_TEXTURE_RGB", "EGL_BIND_TO_TEXTURE_RGBA", "EGL_MIN_SWAP_INTERVAL", "EGL_MAX_SWAP_INTERVAL", "EGL_LUMINANCE_SIZE", "EGL_ALPHA_MASK_SIZE", "EGL_COLOR_BUFFER_TYPE", "EGL_RENDERABLE_TYPE", "EGL_CONFORMANT", "EGL_COVERAGE_BUFFERS_NV", "EGL_COVERAGE_SAMPLES_NV"};

        /**
         * These sizes are targets that chooseBestConfig may lower while it searches, relaxing
         * depth and stencil and resetting colour to 565. An instance keeps the relaxed values
         * after a search.
         */
        public ConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil, int samples) {
            this.redSize = red;
            this.greenSize = green;
            this.blueSize = blue;
            this.alphaSize = alpha;
            this.depthSize = depth;
            this.stencilSize = stencil;
            this.sampleCount = 0;
        }

        /**
         * Returns the queried value, or 0 if eglGetConfigAttrib fails.
         */
        private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int key, int defaultValue) {
            if (egl.eglGetConfigAttrib(display, config, key, this.mValue)) {
                return this.mValue[0];
            }
            return 0;
        }

        /**
         * Filters by depth, then exact colour, then stencil. Each failure relaxes one requirement and
         * restarts the whole pass, until some config passes all three or no colour is left to try.
         */
        private EGLConfig chooseBestConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            EGLConfig[] matchingConfigs = new EGLConfig[configs.length];
            int numMatchingConfigs = 0;
            EGLConfig[] cfg1 = new EGLConfig[configs.length];
            int numCfgs1 = 0;
            EGLConfig[] cfg2 = new EGLConfig[configs.length];
            int numCfgs2 = 0;
            // Largest depth and stencil seen so far that fall below the current target; each
            // becomes the next, lower target when nothing meets the current one.
            int previousDepth = -1;
            int previousStencil = -1;
            // Relax the depth, colour and stencil requirements until some config passes all three filters.
            while (numMatchingConfigs == 0) {
                for (EGLConfig testConfig : configs) {
                    int d = getConfigAttrib(egl, display, testConfig, EGL10.EGL_DEPTH_SIZE, 0);
                    if (d >= this.depthSize) {
                        cfg1[numCfgs1] = testConfig;
                        numCfgs1++;
                    } else if (previousDepth < d) {
                        previousDepth = d;
                    }
                }
                if (numCfgs1 <= 0) {
                    // Example: with target 24 and configs of depth 16 and 0, none pass, so
                    // depthSize becomes 16 and the next pass keeps the depth-16 configs.
                    this.depthSize = previousDepth;
                    numCfgs1 = 0;
                } else {
                    for (int i = 0; i < numCfgs1; i++) {
                        EGLConfig testConfig = cfg1[i];
                        int red = getConfigAttrib(egl, display, testConfig, EGL10.EGL_RED_SIZE, 0);
                        int green = getConfigAttrib(egl, display, testConfig, EGL10.EGL_GREEN_SIZE, 0);
                        int blue = getConfigAttrib(egl, display, testConfig, EGL10.EGL_BLUE_SIZE, 0);
                        int alpha = getConfigAttrib(egl, display, testConfig, EGL10.EGL_ALPHA_SIZE, 0);
                        // Colour must match exactly, so an 888 target rejects an 8888 config
                        // because its alpha is 8, not 0.
                        if (red == this.redSize && green == this.greenSize && blue == this.blueSize && alpha == this.alphaSize) {
                            cfg2[numCfgs2] = testConfig;
                            numCfgs2++;
                        }
                    }
                    // With no exact colour match, the target falls back to 565 without alpha and the
                    // depth filter is rerun. If 565 itself has no match, the first config is taken.
                    if (numCfgs2 <= 0) {
                        if (this.redSize == 5 && this.greenSize == 6 && this.blueSize == 5 && this.alphaSize == 0) {
                            return configs[0];
                        }
                        this.redSize = 5;
                        this.greenSize = 6;
                        this.blueSize = 5;
                        this.alphaSize = 0;
                        numCfgs1 = 0;
                        numCfgs2 = 0;
                    } else {
                        for (int i = 0; i < numCfgs2; i++) {
                            EGLConfig testConfig = cfg2[i];
                            int stencil = getConfigAttrib(egl, display, testConfig, EGL10.EGL_STENCIL_SIZE, 0);
                            if (stencil >= this.stencilSize) {
                                matchingConfigs[numMatchingConfigs] = testConfig;
                                numMatchingConfigs++;
                            } else if (previousStencil < stencil) {
                                previousStencil = stencil;
                            }
                        }
                        if (numMatchingConfigs <= 0) {
                            // Same relaxation as depth: the target stencil drops to the largest
                            // smaller stencil seen, and the whole filter runs again.
                            this.stencilSize = previousStencil;
                            numCfgs1 = 0;
                            numCfgs2 = 0;
                        }
                    }
                }
            }
            if (numMatchingConfigs == 0) {
                return null;
            }
            EGLConfig returnConfig = matchingConfigs[0];
            int diff = Integer.MAX_VALUE;
            for (int i = 0; i < numMatchingConfigs; i++) {
                EGLConfig testConfig = matchingConfigs[i];
                int coverageBuffers = getConfigAttrib(egl, display, testConfig, GameGLSurfaceView.EGL_COVERAGE_BUFFERS_NV, 0);
                // Coverage samples times coverage buffers, so a config with no coverage buffers
                // scores 0. With sampleCount 0, as the constructor sets it, the first such config
                // matches at once.
                int cov_buf = getConfigAttrib(egl, display, testConfig, GameGLSurfaceView.EGL_COVERAGE_SAMPLES_NV, 0) * coverageBuffers;
                if (this.sampleCount == cov_buf) {
                    returnConfig = testConfig;
                    // diff is no longer MAX_VALUE either way, so the multisample pass below is
                    // skipped.
                    if (diff == Integer.MAX_VALUE) {
                        diff = 0;
                    }
                    break;
                }
                // Otherwise the positive product closest to sampleCount is kept. For example, with
                // target 4 and products 2 then 8, the config with 2 is kept; on ties the earlier
                // config stays, because the comparison is strict.
                if (cov_buf > 0 && Math.abs(cov_buf - this.sampleCount) < diff) {
                    diff = Math.abs(cov_buf - this.sampleCount);
                    returnConfig = testConfig;
                }
            }
            // No coverage sampling available: fall back to plain multisampling.
            if (diff == Integer.MAX_VALUE) {
                for (int i = 0; i < numMatchingConfigs; i++) {
                    EGLConfig testConfig = matchingConfigs[i];
                    // If no count is positive, the first matching config is returned.
                    int msaa_samples = getConfigAttrib(egl, display, testConfig, EGL10.EGL_SAMPLE_BUFFERS, 0);
                    // Samples times sample buffers, chosen by the same exact-then-closest rule as
                    // the coverage pass.
                    int coverage = getConfigAttrib(egl, display, testConfig, EGL10.EGL_SAMPLES, 0) * msaa_samples;
                    if (this.sampleCount == coverage) {
                        return testConfig;
                    }
                    if (coverage > 0 && Math.abs(coverage - this.sampleCount) < diff) {
                        diff = Math.abs(coverage - this.sampleCount);
                        returnConfig = testConfig;
                    }
                }
            }
            return returnConfig;
        }

        private void printConfigs(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            int numConfigs = configs.length;
            for (int i = 0; i < numConfigs; i++) {
                printConfig();
            }
        }

        private static void printConfig() {
            for (int index = 0; index < attributeKeys.length; index++) {
                int attributeKey = attributeKeys[index];
                String attributeName = attributeNames[index];
            }
        }

        @Override
        public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            boolean fullSpec;
            int[] num_config = new int[1];
            egl.eglChooseConfig(display, configSpecFull, null, 0, num_config);
            GameGLSurfaceView.checkEglError("chooseConfig (get)", egl);
            int numConfigs = num_config[0];
            // If the full spec matches nothing, the spec without EGL_DEPTH_ENCODING_NV is tried.
            if (numConfigs <= 0) {
                egl.eglChooseConfig(display, configSpecFallback, null, 0, num_config);
                GameGLSurfaceView.checkEglError("chooseConfig (get)", egl);
                numConfigs = num_config[0];
                fullSpec = false;
            } else {
                fullSpec = true;
            }
            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }
            EGLConfig[] configs = new EGLConfig[numConfigs];
            if (fullSpec) {
                egl.eglChooseConfig(display, configSpecFull, configs, numConfigs, num_config);
            } else {
                egl.eglChooseConfig(display, configSpecFallback, configs, numConfigs, num_config);
            }
            GameGLSurfaceView.checkEglError("chooseConfig (list)", egl);
            // May return configs[0] unfiltered when no config has the requested colour even after
            // falling back to 565.
            EGLConfig config = chooseBestConfig(egl, display, configs);
            printConfig();
            GameGLSurfaceView.checkEglError("chooseConfig (end)", egl);
            return config;
        }
    }
}
