/*
 * On click, packs the current item id, request id, purchase info and purchase extra into a Bundle,
 * each as bytes or null. It then hands the Bundle to a static method found by reflection.
 * BillingDialogTask attaches this listener to dialog types 1, 2 and 7, and exceptions from the
 * reflective lookup or call are caught and dropped.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;
import android.os.Bundle;

import java.lang.reflect.Method;

final class PositiveClickListener implements DialogInterface.OnClickListener
{
	final BillingDialogTask task;
	
	PositiveClickListener( BillingDialogTask task )
	{
		this.task = task;
	}
	
	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		Bundle bs = new Bundle();
		bs.putInt( InAppBilling.getString(0,30), 2 );
		bs.putByteArray( InAppBilling.getString(0,35), GLOFTHelper.GetItemId() != null ? GLOFTHelper.GetItemId().getBytes() : null );
		bs.putByteArray( InAppBilling.getString(0,38), GLOFTHelper.requestId != null ? GLOFTHelper.requestId.getBytes() : null );
		bs.putByteArray( InAppBilling.getString(0,42), InAppBilling.purchaseInfo != null ? InAppBilling.purchaseInfo.getBytes() : null );
		bs.putByteArray( InAppBilling.getString(0,39), InAppBilling.purchaseExtra != null ? InAppBilling.purchaseExtra.getBytes() : null );
		
		bs.putInt( InAppBilling.getString(0,32), 1 );
		// A last int of 1 marks this path; the sibling listeners use 0, 2 and 3.
		bs.putInt( InAppBilling.getString(0,31), 1 );
		
		try 
		{
			Class<?> cls = Class.forName( InAppBilling.getString(5,191) );
			Method m = cls.getMethod( InAppBilling.getString(0,202), new Class[] { Bundle.class } );
			m.invoke(null, new Object[] { bs } );
		}
		catch( Exception e )
		{
		}
	}
}
