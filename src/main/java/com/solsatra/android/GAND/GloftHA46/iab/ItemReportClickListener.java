/*
 * Sends an item report when a button on dialog type 9 or 12 is clicked, using the same reflective
 * Bundle call as the other listeners. Unlike those listeners, it takes the item id from the owning
 * task rather than from GLOFTHelper.GetItemId(), and it adds no error code or message.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;
import android.os.Bundle;

import java.lang.reflect.Method;

final class ItemReportClickListener implements DialogInterface.OnClickListener
{
	final BillingDialogTask task;
	
	ItemReportClickListener( BillingDialogTask task )
	{
		this.task = task;
	}
	
	@Override
	public final void onClick( DialogInterface dialog, int which )
	{
		Bundle bs = new Bundle();
		bs.putInt( InAppBilling.getString(0,30), 2 );
		bs.putByteArray( InAppBilling.getString(0,35), this.task.itemId != null ? this.task.itemId.getBytes() : null );
		bs.putByteArray( InAppBilling.getString(0,38), GLOFTHelper.requestId != null ? GLOFTHelper.requestId.getBytes() : null );
		bs.putByteArray( InAppBilling.getString(0,42), InAppBilling.purchaseInfo != null ? InAppBilling.purchaseInfo.getBytes() : null );
		bs.putByteArray( InAppBilling.getString(0,39), InAppBilling.purchaseExtra != null ? InAppBilling.purchaseExtra.getBytes() : null );
		
		bs.putInt( InAppBilling.getString(0,32), 1 );
		// A last int of 3 marks this report; the error-report, neutral and positive listeners use
		// 2, 0 and 1.
		bs.putInt( InAppBilling.getString(0,31), 3 );
		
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
