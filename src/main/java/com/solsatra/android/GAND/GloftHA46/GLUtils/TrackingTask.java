package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.solsatra.android.GAND.GloftHA46.installer.IReferrerReceiver;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Sends one tracking GET under Tracking.lock; the trc_SentIR, trc_SentLI and trc_LI_ver
 * preferences keep install reports from repeating.
 */
final class TrackingTask implements Runnable
{
	final String params;
	
	final int type;
	
	TrackingTask(final String params, final int type)
	{
		this.params = params;
		this.type = type;
	}
	
	public final void run()
	{	
		// Every early return unlocks first; new exits must do the same, since the final unlock is
		// skipped by a return.
		Tracking.lock.lock();
		try
		{	
			// delay for a quarter second
			Thread.sleep(250);

			// params is added after the spaces are stripped, so spaces in it remain until the URI
			// encoding step.
			String url = Tracking.buildURL(Tracking.trackingUrl) + params;

			int appType = SUtils.getContext().getApplicationInfo().flags;
			// An updated system app also has FLAG_SYSTEM, so FLAG_UPDATED_SYSTEM_APP is tested
			// first to report 2 rather than 1.
			if ((appType & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
			{
				url += "&appType=2";
			}
			else
			if ((appType & ApplicationInfo.FLAG_SYSTEM) != 0)
			{
				url += "&appType=1";
			}
			else
			{
				url += "&appType=3";
			}

			// IGP Keys
			if(!TextUtils.isEmpty(SUtils.getInjectedIGP()))
			{
				url += "&injected_igp="+SUtils.getInjectedIGP();
			}

			if(!TextUtils.isEmpty(SUtils.getInjectedSerialKey()))
			{
				url += "&d="+SUtils.getInjectedSerialKey();
			}

			switch (type)
			{
				// launch or referrer-only request: send a 'check' field
				case Tracking.TYPE_LAUNCH_INSTALL:
				case Tracking.TYPE_REFERRER_ONLY:
				{
					url += "&check=1";
					break;
				}

				// game launch: only when both flags are set; the flags are cleared either way
				case Tracking.TYPE_GAME_LAUNCH: 
				{
					if (Tracking.testFlags(Tracking.FLAG_LAUNCH | Tracking.FLAG_CHECKED))
					{
						Tracking.flags = 0;
						url += "&check=2";
					}
					else
					{
						Tracking.flags = 0;
						Tracking.lock.unlock();
						return;
					}
					break;
				}
			}

			// reset the 'sentXX' prefs if the game has been updated since the last launch
			if (SUtils.getPreferenceString("trc_LI_ver", "0.0.0", Tracking.gameCode).compareTo(Tracking.version) != 0)
			{
				// Any version mismatch, including the first run's default "0.0.0", clears both
				// sent markers.
				SUtils.removePreference("trc_SentIR", Tracking.gameCode);
				SUtils.removePreference("trc_SentLI", Tracking.gameCode);
			}

			// if not on game launch get Install Referrer extra params
			if (type != Tracking.TYPE_GAME_LAUNCH)
			{
				if (SUtils.getPreferenceBoolean("trc_SentIR", false, Tracking.gameCode))
				{
					// no need to send any more data; the data has already been sent
					Tracking.lock.unlock();
					return;
				}
				else
				{
					String referrer = IReferrerReceiver.getReferrer(SUtils.getContext());
					if (referrer != null && referrer.compareTo("") != 0)
					{
						if (!SUtils.getPreferenceBoolean("trc_SentIR", false, Tracking.gameCode))
						{
							url += "&action=InstallReferrer";
						}
						url += "&" + referrer;
					}
					if (type == Tracking.TYPE_REFERRER_ONLY)
					{
						// nothing to send without a referrer
						if (referrer == null || referrer.compareTo("") == 0)
						{
							Tracking.lock.unlock();
							return;
						}
					}
					else if (type == Tracking.TYPE_LAUNCH_INSTALL)
					{
						// early installer exit: do not send launch params again if they've already been sent AND we have no referrer
						if (referrer == null || referrer.compareTo("") == 0)
						{
							if (SUtils.getPreferenceBoolean("trc_SentLI", false, Tracking.gameCode))
							{
								Tracking.lock.unlock();
								return;
							}
						}
					}
				}

			}

			url += "&enc=1";

			try
			{
				URL tmp_url = new URL(url);
				// The multi-argument URI constructor percent-encodes illegal characters such as
				// spaces; on failure the unencoded url is sent.
				URI uri = new URI(tmp_url.getProtocol(), tmp_url.getUserInfo(), tmp_url.getHost(), tmp_url.getPort(), tmp_url.getPath(), tmp_url.getQuery(), tmp_url.getRef());
				// encode the payload
				tmp_url = uri.toURL();
				url = tmp_url.toString();
			}
			catch (Exception e) 
			{
			}

			// send the url
			final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(Tracking.connectTimeout);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Connection", "close");
			// Any status, even an error code, counts as sent; only an exception skips the markers
			// below.
			connection.getResponseCode();
			connection.disconnect();

			// if referrer has been sent a valid app install, set its sent-state
			if ((type == Tracking.TYPE_LAUNCH_INSTALL || type == Tracking.TYPE_REFERRER_ONLY) && url.contains("action=InstallReferrer"))
			{
				// With the referrer included both markers are set, so later non-launch reports
				// stop at the trc_SentIR check.
				SUtils.setPreference("trc_SentIR", true, Tracking.gameCode);
				SUtils.setPreference("trc_SentLI", true, Tracking.gameCode);

				// save the launch game version so we can later detect if an app update takes place
				SUtils.setPreference("trc_LI_ver", Tracking.version, Tracking.gameCode);
			}

			// set launch/first-time sent state
			if ((type == Tracking.TYPE_LAUNCH_INSTALL || type == Tracking.TYPE_REFERRER_ONLY) && !url.contains("action=InstallReferrer"))
			{
				// Without a referrer only trc_SentLI is set, so a later report can still send the
				// referrer.
				SUtils.setPreference("trc_SentLI", true, Tracking.gameCode);

				// save the launch game version so we can later detect if an app update takes place
				SUtils.setPreference("trc_LI_ver", Tracking.version, Tracking.gameCode);
			}
		}
		catch (UnknownHostException e)
		{
		}
		catch (Exception e)
		{
		}

		Tracking.lock.unlock();
	}

} // end class TrackingTask
