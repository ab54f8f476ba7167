/*
 * Asks the helper to refresh the item whose id GetItemId() returns when run, not at construction.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

final class ItemRefreshTask implements Runnable
{
	final GLOFTHelper helper;

	ItemRefreshTask( GLOFTHelper caller )
	{
		helper = caller;
	}
	
	@Override
	public final void run()
	{
		helper.refreshItem( GLOFTHelper.GetItemId() );
	}
}
