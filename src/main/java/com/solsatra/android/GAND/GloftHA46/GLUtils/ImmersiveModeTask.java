/*
 * Runnable that passes the stored activity to LowProfileListener.MakeImmersive when run, so the
 * call can be posted to a handler or another thread.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.app.Activity;

final class ImmersiveModeTask implements Runnable
{
	final Activity activity;
	
	ImmersiveModeTask(final Activity act)
	{
		activity = act;
	}
	
	@Override
	public final void run()
	{
		LowProfileListener.MakeImmersive(activity);
	}

} // end ImmersiveModeTask
