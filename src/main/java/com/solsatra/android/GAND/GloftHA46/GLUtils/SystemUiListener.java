/*
 * Watches system UI visibility on an activity. When the visibility becomes exactly
 * SYSTEM_UI_FLAG_VISIBLE, it posts an ImmersiveRestoreTask to run three seconds later and reapply
 * low profile mode.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener
{
	final Activity activity;
	
	SystemUiListener(final Activity act)
	{
		activity = act;
	}
	
	@Override
	public final void onSystemUiVisibilityChange(int visibility)
	{
		// Compared with ==, so any other flag combination schedules nothing.
		if (visibility == View.SYSTEM_UI_FLAG_VISIBLE)
		{
			// reset to SYSTEM_UI_FLAG_LOW_PROFILE slightly delayed
			new Handler().postDelayed(new ImmersiveRestoreTask(this), 3000);
		}

	} // end method onSystemUiVisibilityChange
} // end class SystemUiListener
