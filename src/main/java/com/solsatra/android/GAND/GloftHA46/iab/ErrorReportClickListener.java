/*
 * Reports a billing error when a button on dialog type 5 or 13 is clicked. It packs the current
 * item id, request id, purchase info, purchase extra and the task's error code and message into a
 * Bundle, then passes the Bundle by reflection to a static method taking a Bundle. Each string
 * goes in as bytes, or as null when its source is null.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;
import android.os.Bundle;

import java.lang.reflect.Method;

final class ErrorReportClickListener implements DialogInterface.OnClickListener
{
	final BillingDialogTask task;
	
	ErrorReportClickListener( BillingDialogTask task )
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
		bs.putInt( InAppBilling.getString(0,82), this.task.errorCode );
		bs.putByteArray( InAppBilling.getString(0,83), this.task.errorMessage != null ? this.task.errorMessage.getBytes() : null );

		// The two trailing ints set the report kind; here they are 1 and 2, while the neutral,
		// positive and item-report listeners use 1 and 0, 1 and 1, and 1 and 3.
		bs.putInt( InAppBilling.getString(0,32), 1 );
		bs.putInt( InAppBilling.getString(0,31), 2 );
		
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
