/*
 * X509 trust manager that forwards client and server certificate checks to the platform's default
 * trust manager. That manager is found once, at construction, from a TrustManagerFactory
 * initialised with the default key store. When no default X509 manager can be found, both checks
 * throw CertificateException and getAcceptedIssuers returns an empty array, so every chain is
 * rejected rather than accepted.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager
{
	final HTTP owner;

	private final X509TrustManager systemManager;
	
	SystemTrustManager(final HTTP owner)
	{
		this.owner = owner;
		systemManager = findSystemManager();
	}

	// the platform's default trust manager, or null if none is available
	private static X509TrustManager findSystemManager()
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trust store.
			factory.init((KeyStore) null);
			// The first X509TrustManager in the returned array wins; managers of other types are
			// skipped.
			for (TrustManager manager : factory.getTrustManagers())
				if (manager instanceof X509TrustManager)
					return (X509TrustManager) manager;
		}
		catch (Exception e) {}
		// Reached when the factory throws or offers no X509 manager, which makes both check
		// methods throw.
		return null;
	}
	
	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		if (systemManager == null)
			throw new CertificateException("No trust manager available");
		systemManager.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		if (systemManager == null)
			throw new CertificateException("No trust manager available");
		systemManager.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers()
	{
		// Returns an empty array, never null, when no system manager exists.
		return systemManager != null ? systemManager.getAcceptedIssuers() : new X509Certificate[0];
	}

} // end class SystemTrustManager
