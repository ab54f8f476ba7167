/*
 * Shows the shared connection-problem toast on the UI thread, creating SUtils.toast on first use
 * and then reusing it with the request's text and duration. The toast is shown again only when its
 * view is absent or not on screen, so repeated requests do not stack toasts. Any exception is
 * swallowed.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.view.View;
import android.widget.Toast;

import com.solsatra.android.GAND.GloftHA46.R;

final class ToastShowTask implements Runnable
{
	final ToastRequest request;

	ToastShowTask(final ToastRequest request)
	{
		this.request = request;
	}

	@Override
	public final void run()
	{
		try
		{
			if (SUtils.toast == null) SUtils.toast = Toast.makeText(SUtils.getContext(), R.string.CONNECTION_PROBLEM, request.duration);

			SUtils.toast.setText(R.string.CONNECTION_PROBLEM);
			SUtils.toast.setDuration(request.duration);

			final View v = SUtils.toast.getView();
			
			// Empty branch: a toast already on screen is left showing, with only its duration
			// updated.
			if (v != null && v.isShown()) {}
			else
			{
				SUtils.toast.show();
			}
		} catch (Exception e) {}

	} // end method run
} // end class ToastShowTask
