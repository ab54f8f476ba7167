package com.solsatra.android.GAND.GloftHA46.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LowProfileListenerTest {
    @Test
    public void immersiveAtStartAndFocusAndLowProfileAfterBarsReturn() {
        LowProfileListener.ActivateImmersiveMode(null);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = act.getWindow().getDecorView();

        LowProfileListener.ActivateImmersiveMode(act);
        assertEquals(LowProfileListener.IMMERSIVE_FLAGS, decor.getSystemUiVisibility());

        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, decor.getSystemUiVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.getSystemUiVisibility());

        LowProfileListener.onKeyDown(act, android.view.KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(LowProfileListener.IMMERSIVE_FLAGS, decor.getSystemUiVisibility());
    }
}
