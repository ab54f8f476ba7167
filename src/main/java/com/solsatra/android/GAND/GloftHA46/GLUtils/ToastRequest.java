/*
 * Runnable carrying a toast duration that, when run on any thread, posts a ToastShowTask for
 * itself through SUtils.runOnUiThread.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

final class ToastRequest implements Runnable
{
	final int duration;
	
	ToastRequest(final int duration)
	{
		this.duration = duration;
	}
	
	@Override
	public final void run()
	{
		SUtils.runOnUiThread(new ToastShowTask(this));
	}

} // end class ToastRequest
