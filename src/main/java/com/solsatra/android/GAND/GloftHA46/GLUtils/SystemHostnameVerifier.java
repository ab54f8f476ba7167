/*
 * Hostname verifier that delegates to the platform default verifier, captured once at
 * construction. It rejects every host when no default was available.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SystemHostnameVerifier implements HostnameVerifier
{
	final HTTP owner;

	// the platform's verifier at construction time
	private final HostnameVerifier systemVerifier;
	
	SystemHostnameVerifier(final HTTP owner)
	{
		this.owner = owner;
		// Captured once, so a later HttpsURLConnection.setDefaultHostnameVerifier call does not
		// affect this instance.
		systemVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
	}
	
	@Override
	public final boolean verify(final String hostname, final SSLSession session)
	{
		return systemVerifier != null && systemVerifier.verify(hostname, session);
	}

} // end class SystemHostnameVerifier
