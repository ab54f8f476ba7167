/*
 * Handles clicks on dialog type 4. It builds the same item, request and purchase Bundle as the
 * positive listener and invokes the static Bundle method by reflection. Each byte array is null
 * wherever its source string is null, and exceptions from the reflective lookup or call are caught
 * and ignored.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.content.DialogInterface;
import android.os.Bundle;

import java.lang.reflect.Method;

final class NeutralClickListener implements DialogInterface.OnClickListener
{
	final BillingDialogTask task;
	
	NeutralClickListener( BillingDialogTask task )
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
		// A last int of 0 is what separates this report from the positive listener's 1.
		bs.putInt( InAppBilling.getString(0,31), 0 );
		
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
