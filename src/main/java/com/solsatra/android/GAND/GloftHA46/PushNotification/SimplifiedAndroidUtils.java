/*
 * Init has to run first: it stores the application context that onNewIntent and
 * AddEndpointRecordToDB need, and starts GCM registration unless the device is already registered
 * on the server. generateNotification builds each notification from the static use and name
 * settings. getLaunchIntent builds the intent a tap opens, which onNewIntent later turns into a
 * broadcast. AddEndpointRecordToDB stores the token and marks registration done, so later Init
 * calls skip registering.
 */
package com.solsatra.android.GAND.GloftHA46.PushNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;
import com.solsatra.android.GAND.GloftHA46.GCMIntentService;
import com.solsatra.android.GAND.GloftHA46.Game;

import org.json.JSONObject;

/**
 * Push notifications: posts them, and hands the registration token and tapped notifications on.
 */
public class SimplifiedAndroidUtils {
    public static boolean useCustomIcon;
    public static boolean useImage;
    public static boolean useSound;
    public static String customIconName;
    public static String imageName;
    public static String soundName;
    public static boolean tokenReady;
    public static String token;
    static Context context;
    /**
     * Incremented for each notification. Each one gets its own notification id and PendingIntent
     * request code, so none replaces another.
     */
    private static int notificationId;

    /** Keeps the context and registers for push when the device is not registered yet. */
    public static void Init(Context ctx) {
        // Keeps the application context, so holding it statically does not keep an activity alive.
        context = ctx.getApplicationContext();
        if (!GCMRegistrar.isRegisteredOnServer(context)) {
            GCMRegistrar.register(context, GCMIntentService.SENDER_ID);
        }
    }

    /**
     * A tapped notification's extras go out on the push broadcast, as the service sends a
     * message's payload.
     */
    public static void onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // Intents without pn_type are ignored; getLaunchIntent always adds it.
        if (context == null || extras == null || !extras.containsKey("pn_type")) {
            return;
        }
        JSONObject payload = new JSONObject();
        for (String key : extras.keySet()) {
            try {
                // A value that JSONObject rejects is skipped, and the remaining keys are still
                // copied.
                payload.put(key, extras.get(key));
            } catch (Exception e) {
            }
        }
        // Receivers listen for the action "<package>_pushbroadcast" and read the JSON text from
        // the get_broadcast_push extra.
        Intent broadcast = new Intent(context.getPackageName() + "_pushbroadcast");
        broadcast.putExtra("get_broadcast_push", payload.toString());
        context.sendBroadcast(broadcast);
    }

    /**
     * A tap opens the game, so only the types the game opens on ("launch", "play") are shown.
     */
    public static boolean isTypeBlock(String type) {
        return !("launch".equals(type) || "play".equals(type));
    }

    public static Intent getLaunchIntent(Context ctx, String body, String type, String url, Bundle extras) {
        Intent intent = new Intent(ctx, Game.class);
        // SINGLE_TOP hands the intent to a Game already on top instead of starting a new one.
        // NEW_TASK allows starting it from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(extras);
        // Added after putExtras, so this type replaces any pn_type already in extras.
        intent.putExtra("pn_type", type);
        return intent;
    }

    /**
     * Strips the extension, then looks the name up among the package's resources; null or an
     * unknown name gives 0. For example, "icon.png" with kind drawable resolves the drawable named
     * icon.
     */
    private static int resource(Context ctx, String name, String kind) {
        if (name == null) {
            return 0;
        }
        int dot = name.lastIndexOf('.');
        return ctx.getResources().getIdentifier(dot < 0 ? name : name.substring(0, dot), kind, ctx.getPackageName());
    }

    public static void generateNotification(Context ctx, String body, String subject, String type, Intent launch, Bundle extras) {
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // API 26 and later require a channel. Creating the same channel again on every call is
        // allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("push", "News", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(ctx, "push");
        } else {
            builder = new Notification.Builder(ctx);
        }
        // Falls back to the system chat icon when custom icons are off or the name does not
        // resolve.
        int icon = useCustomIcon ? resource(ctx, customIconName, "drawable") : 0;
        // The PendingIntent uses notificationId as its request code, so each notification keeps
        // its own extras. FLAG_IMMUTABLE is required from Android 12.
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(subject)
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(ctx, notificationId, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        int image = useImage ? resource(ctx, imageName, "drawable") : 0;
        if (image != 0) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(BitmapFactory.decodeResource(ctx.getResources(), image)));
        }
        int sound = useSound ? resource(ctx, soundName, "raw") : 0;
        if (sound != 0) {
            builder.setSound(Uri.parse("android.resource://" + ctx.getPackageName() + "/" + sound));
        }
        // Post-increment: the first notification uses id 0, the next 1, and so on.
        manager.notify(notificationId++, builder.build());
    }

    public static void setTokenReady() {
        tokenReady = true;
    }

    public static native void nativeSendRegistrationData(String token);

    /**
     * Keeps the token, in the push preferences when the game has set up push.
     */
    public static void AddEndpointRecordToDB(String registrationToken) {
        // The token is kept in memory even before Init. It is saved and marked as registered only
        // once a context exists.
        token = registrationToken;
        if (context != null) {
            Prefs.get(context).edit().putString("token", registrationToken).commit();
            GCMRegistrar.setRegisteredOnServer(context, true);
        }
    }
}
