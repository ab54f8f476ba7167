package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.view.View;

/**
 * Changes the decor view, so it must run on the UI thread.
 */
final class ImmersiveRestoreTask implements Runnable
{
	final SystemUiListener listener;
	
	ImmersiveRestoreTask(final SystemUiListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public final void run()
	{
		// toggle the flags so that low profile mode is applied again
		listener.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		listener.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
	}

} // end ImmersiveRestoreTask
