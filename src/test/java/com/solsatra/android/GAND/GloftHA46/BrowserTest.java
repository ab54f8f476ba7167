package com.solsatra.android.GAND.GloftHA46;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    @Test
    public void opensTheGivenPageInPortraitWhenAskedAndBackCloses() throws Exception {
        Game game = WelcomeTest.startGame().get();
        String url = "http://ads.publisher.example/redir/?ctg=SUPPORT";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "a.browser";
        browser.activityInfo.name = "a.browser.Main";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        Game.openBrowserCustomerCare(url);
        InGameBrowser portrait = Robolectric.buildActivity(InGameBrowser.class, WelcomeTest.nextStarted()).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, portrait.getRequestedOrientation());
        assertEquals(url, shadowOf(portrait.webView).getLastLoadedUrl());

        Game.OpenTermsOfUse("http://ads.publisher.example/redir/?ctg=EULA");
        InGameBrowser terms = Robolectric.buildActivity(InGameBrowser.class, WelcomeTest.nextStarted()).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, terms.getRequestedOrientation());
        assertEquals("http://ads.publisher.example/redir/?ctg=EULA", shadowOf(terms.webView).getLastLoadedUrl());
        terms.onBackPressed();
        assertTrue(terms.isFinishing());
    }
}
