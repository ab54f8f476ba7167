/*
 * Creates a throwaway WebView to read the platform user agent into Device.userAgent, then destroys
 * it and clears the reference. If anything throws, the fixed fallback string is stored instead.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.webkit.WebView;

final class UserAgentFetcher implements Runnable
{
	@Override
	public final void run()
	{
		try
		{
			Device.webView = new WebView(SUtils.getContext());
			Device.userAgent = Device.webView.getSettings().getUserAgentString();
			Device.webView.destroy();
			Device.webView = null;
		}
		catch (Exception e)
		{
			Device.userAgent = "GL_EMU_001";
		}
	} // end method run
} // end class UserAgentFetcher
