/*
 * Feeds push messages to GCMIntentService the way the platform's receiver would, and checks the
 * notifications posted, the push broadcasts sent and the registration reaching the engine. setUp
 * starts a game, clears the received ids and takes the registration service intent left by that
 * start. After that, each later getNextStartedService is the one a message's broadcast caused.
 * receive builds a RECEIVE broadcast from key, value pairs, lets the receiver run, and hands the
 * started intent to onHandleIntent on the test thread.
 */
package com.solsatra.android.GAND.GloftHA46;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.android.gcm.GCMRegistrar;
import com.solsatra.android.GAND.GloftHA46.PushNotification.SimplifiedAndroidUtils;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private ActivityController<Game> game;
    private GCMIntentService service;
    private Context app;
    private Intent registration;

    @Before
    public void setUp() throws Exception {
        game = WelcomeTest.startGame();
        app = RuntimeEnvironment.getApplication();
        // receivedIds is cleared so that the repeat checks start from no ids.
        GCMIntentService.receivedIds = null;
        service = Robolectric.buildService(GCMIntentService.class).create().get();
        // The game's start registered for push; the answer's broadcast started the service.
        registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    /**
     * A message comes as a broadcast; the host's part, which Robolectric leaves out, is running the
     * service that the manifest's receiver started.
     */
    private void receive(String... keyValues) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        // keyValues must have an even length; an odd length throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            message.putExtra(keyValues[i], keyValues[i + 1]);
        }
        app.sendBroadcast(message);
        // The broadcast is delivered only when the main looper runs; by then the receiver has
        // started the service, and that service intent is handled directly.
        WelcomeTest.idle();
        service.onHandleIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification n, String key) {
        CharSequence value = n.extras.getCharSequence(key);
        return value == null ? null : value.toString();
    }

    private List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void messagePostsANotificationAndBroadcastsRegistrationReachesTheEngineAndTapsAreHandedOn() throws Exception {
        // social0 fills its template with the template_args value to give "Ann sent you a gift",
        // shown under the title given.
        receive("id", "m1", "type", "social0", "template_args", "Ann", "title", "Hi");
        Notification shown = posted().get(0);
        assertEquals("Hi", text(shown, Notification.EXTRA_TITLE));
        assertEquals("Ann sent you a gift", text(shown, Notification.EXTRA_TEXT));
        // The last broadcast carries the message fields as JSON under get_broadcast_push; Type_PN
        // is absent until the notification is tapped.
        Intent payload = broadcasts().get(broadcasts().size() - 1);
        assertEquals("com.solsatra.android.GAND.GloftHA46_pushbroadcast", payload.getAction());
        JSONObject fields = new JSONObject(payload.getStringExtra("get_broadcast_push"));
        assertEquals("social0", fields.getString("type"));
        assertFalse(fields.has("Type_PN"));

        // The tap intent opens Game with Type_PN set. Handing it to the running game sends exactly
        // one more push broadcast, now with Type_PN in its JSON.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Game.class.getName(), tap.getComponent().getClassName());
        assertEquals("social0", tap.getStringExtra("Type_PN"));
        int before = broadcasts().size();
        game.newIntent(tap);
        assertEquals(before + 1, broadcasts().size());
        assertEquals("social0", new JSONObject(broadcasts().get(before).getStringExtra("get_broadcast_push")).getString("Type_PN"));

        long m = EngineLog.mark();
        assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
        // The registration intent from setUp carries the token. Handling it logs the native
        // registration call, marks the token ready and records the device as registered on the
        // server.
        service.onHandleIntent(registration);
        String token = registration.getStringExtra("registration_id");
        assertTrue(EngineLog.reached(m, "SimplifiedAndroidUtils.nativeSendRegistrationData(\"" + token + "\")"));
        assertTrue(SimplifiedAndroidUtils.tokenReady);
        assertEquals(token, SimplifiedAndroidUtils.token);
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));
    }

    @Test
    public void subjectsBodiesAndTypesFollowTheRules() {
        // Six messages give five notifications. social1 uses its subject as the title, and its
        // template with no argument starts with a space. An empty subject and title fall back to a
        // string resource. play keeps its body and puts reply_to on the tap intent as friend_id.
        // timelimited keeps its body, gift posts nothing, and social3 gets a resource text.
        receive("id", "a", "type", "social1", "subject", "S");
        receive("id", "b", "type", "update", "subject", "", "title", "");
        receive("id", "c", "type", "play", "body", "Play?", "reply_to", "friend7");
        receive("id", "d", "type", "timelimited", "body", "Sale");
        receive("id", "e", "type", "gift", "body", "blocked type");
        receive("id", "f", "type", "social3");
        List<Notification> shown = posted();
        assertEquals(5, shown.size());
        assertEquals("S", text(shown.get(0), Notification.EXTRA_TITLE));
        assertEquals(" needs your help", text(shown.get(0), Notification.EXTRA_TEXT));
        assertEquals(app.getString(0x7f0601e3), text(shown.get(1), Notification.EXTRA_TITLE));
        assertEquals("A new Game content Update is available", text(shown.get(1), Notification.EXTRA_TEXT));
        assertEquals("Play?", text(shown.get(2), Notification.EXTRA_TEXT));
        assertEquals("friend7", shadowOf(shown.get(2).contentIntent).getSavedIntent().getStringExtra("friend_id"));
        assertEquals("Sale", text(shown.get(3), Notification.EXTRA_TEXT));
        assertEquals(app.getString(0x7f0601e7), text(shown.get(4), Notification.EXTRA_TEXT));
    }

    @Test
    public void repeatsWithoutIdsAndDisabledNotificationsShowNothing() {
        // Ten messages are sent: nine with ids, two of which repeat, and one with no id. Together
        // they leave eight notifications.
        for (String id : new String[] {"1", "2", "3", "4", "5", "6", "6", "7", "1"}) {
            receive("id", id, "type", "social3");
        }
        receive("type", "social3");
        assertEquals(8, posted().size());

        // Turning off "enabled" in the push preferences stops even a new id from posting.
        app.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putBoolean("enabled", false).commit();
        receive("id", "8", "type", "social3");
        assertEquals(8, posted().size());
    }
}
