/*
 * Receives GCM push messages, drops repeats by their id, and turns the rest into a local
 * notification plus a broadcast. onMessage copies every extra into a JSON payload and chooses a
 * subject. It maps known type values to localized bodies, rewrites them to "launch" and records
 * the original under Type_PN. It then sets the static icon, image and sound options on
 * SimplifiedAndroidUtils before it calls generateNotification. All service instances share the
 * static receivedIds list, which the first constructor call creates. onRegistered passes a
 * non-empty registration id on to SimplifiedAndroidUtils.
 */
package com.solsatra.android.GAND.GloftHA46;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.android.GAND.GloftHA46.PushNotification.Prefs;
import com.solsatra.android.GAND.GloftHA46.PushNotification.SimplifiedAndroidUtils;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONObject;

public class GCMIntentService
  extends GCMBaseIntentService
{
  /**
   * Recent message ids, cleared once the list holds more than five.
   */
  static Vector<String> receivedIds;

  public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
  
  public GCMIntentService()
  {
    super(SENDER_ID);
    if (receivedIds == null) {
      receivedIds = new Vector<String>();
    }
  }
  
  public final void onDeletedMessages() {}
  
  protected final void onUnregistered(Context context)
  {
    // The result is thrown away, so unregistering changes no state here.
    GCMRegistrar.isRegisteredOnServer(context);
  }
  
  protected final void onError() {}
  
  protected final void onMessage(Context context, Intent intent)
  {
    Bundle extras = intent.getExtras();
    // A message without extras does nothing at all.
    if (extras != null)
    {
      // Skip messages whose id was already handled
      try
      {
        String messageId = extras.getString("id");
        // A message with no id is dropped completely, not just left out of the repeat check.
        if ((messageId == null) || (receivedIds.contains(messageId))) {
          return;
        }
        // With six ids stored, the next new id clears the list and is added, leaving one entry. An
        // id from before the clear is therefore accepted again.
        if (receivedIds.size() > 5) {
          receivedIds.clear();
        }
        receivedIds.add(messageId);
      }
      catch (Exception e) {}
      // When pushes are disabled the message is still recorded as seen.
      if (Prefs.isEnabled(context))
      {
        Iterator<String> keyIterator = extras.keySet().iterator();
        JSONObject payload = new JSONObject();
        while (keyIterator.hasNext())
        {
          String key = keyIterator.next();
          try
          {
            // A value that JSONObject rejects is skipped for that key alone, so the other keys
            // stay in the payload.
            payload.put(key, extras.get(key));
          }
          catch (Exception e) {}
        }
        if ((extras != null) && (!extras.isEmpty()))
        {
          String subject = extras.getString("subject");
          String replyTo = extras.getString("reply_to");
          String title = extras.getString("title");
          String type = extras.getString("type");
          String body = extras.getString("body");
          String url = extras.getString("url");
          String templateArgs = extras.getString("template_args", "");
          // An empty subject falls back to the title, then to a string resource.
          if ((subject == null) || (subject.length() == 0)) {
            if ((title != null) && (title.length() > 0)) {
              subject = title;
            } else {
              subject = context.getString(2131100131);
            }
          }
          if (type != null)
          {
            // The social0 to social2 bodies replace every "%@" with template_args, so "x %@ y"
            // with "Ann" becomes "x Ann y". A missing template_args gives "". An unrecognized type
            // keeps its own type and body.
            if (type.compareTo("social0") == 0)
            {
              body = context.getString(2131100132).replace("%@", templateArgs);
              extras.putString("Type_PN", "social0");
              type = "launch";
            }
            else if (type.compareTo("social1") == 0)
            {
              body = context.getString(2131100133).replace("%@", templateArgs);
              extras.putString("Type_PN", "social1");
              type = "launch";
            }
            else if (type.compareTo("social2") == 0)
            {
              body = context.getString(2131100134).replace("%@", templateArgs);
              extras.putString("Type_PN", "social2");
              type = "launch";
            }
            else if (type.compareTo("social3") == 0)
            {
              body = context.getString(2131100135);
              extras.putString("Type_PN", "social3");
              type = "launch";
            }
            else if (type.compareTo("bappleDayPlus1") == 0)
            {
              body = context.getString(2131100136);
              extras.putString("Type_PN", "bappleDayPlus1");
              type = "launch";
            }
            else if (type.compareTo("bappleCompletedPreviously") == 0)
            {
              body = context.getString(2131100137);
              extras.putString("Type_PN", "bappleCompletedPreviously");
              type = "launch";
            }
            else if (type.compareTo("timelimited") == 0)
            {
              // The timelimited and update cases keep a non-empty server body and fall back to
              // fixed English text only when it is missing.
              if ((body == null) || (body.length() == 0)) {
                body = "A new Time-Limited for Costume item becomes available";
              }
              extras.putString("Type_PN", "timelimited");
              type = "launch";
            }
            else if (type.compareTo("update") == 0)
            {
              if ((body == null) || (body.length() == 0)) {
                body = "A new Game content Update is available";
              }
              extras.putString("Type_PN", "update");
              type = "launch";
            }
          }
          // A notification appears only when type and body are both present and isTypeBlock
          // returns false.
          if ((type != null) && (body != null) && (!SimplifiedAndroidUtils.isTypeBlock(type)))
          {
            if (type.equals("play")) {
              // For play messages, reply_to is forwarded as friend_id.
              if (replyTo != null) {
                extras.putString("friend_id", replyTo);
              }
            }
            // Each shown message overwrites these statics, so options from an earlier push don't
            // carry over, and they are set before generateNotification runs.
            if (extras.containsKey("customIcon"))
            {
              SimplifiedAndroidUtils.useCustomIcon = true;
              SimplifiedAndroidUtils.customIconName = extras.getString("customIcon");
            }
            else
            {
              SimplifiedAndroidUtils.useCustomIcon = false;
              SimplifiedAndroidUtils.customIconName = null;
            }
            if (extras.containsKey("image"))
            {
              SimplifiedAndroidUtils.useImage = true;
              SimplifiedAndroidUtils.imageName = extras.getString("image");
            }
            else
            {
              SimplifiedAndroidUtils.useImage = false;
              SimplifiedAndroidUtils.imageName = null;
            }
            if (extras.containsKey("sound"))
            {
              SimplifiedAndroidUtils.useSound = true;
              SimplifiedAndroidUtils.soundName = extras.getString("sound");
            }
            else
            {
              SimplifiedAndroidUtils.useSound = false;
              SimplifiedAndroidUtils.soundName = null;
            }
            SimplifiedAndroidUtils.generateNotification(context, body, subject, type,
                SimplifiedAndroidUtils.getLaunchIntent(context, body, type, url, extras), extras);
            try
            {
              // The payload was built before Type_PN and friend_id were added, so the broadcast
              // lacks those keys.
              Intent broadcast = new Intent("com.solsatra.android.GAND.GloftHA46_pushbroadcast");
              broadcast.putExtra("get_broadcast_push", payload.toString());
              sendBroadcast(broadcast);
            }
            catch (Exception e) {}
          }
        }
      }
    }
  }
  
  protected final void onRegistered(String registrationId)
  {
    // A null or empty registration id is ignored.
    if ((registrationId != null) && (registrationId.length() > 0))
    {
      SimplifiedAndroidUtils.setTokenReady();
      SimplifiedAndroidUtils.nativeSendRegistrationData(registrationId);
      SimplifiedAndroidUtils.AddEndpointRecordToDB(registrationId);
    }
  }
  
  protected final boolean onRecoverableError(Context context, String errorId)
  {
    return super.onRecoverableError(context, errorId);
  }
}
