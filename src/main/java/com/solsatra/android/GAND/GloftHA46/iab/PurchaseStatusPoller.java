/*
 * Polls the payment check for a pending purchase until the result is final, keeping
 * GLOFTHelper.isWaitingPayment true meanwhile. Each outer round sends one check keyed by the
 * request id and this item id, spins until the reply arrives, then classifies it as not ready,
 * success, pending inside the 24-hour window, or failure. Success and failure set finished and
 * clear the waiting flag. Pending replies inside the window sleep through GLOFTHelper.retryDelays,
 * and every other outcome, exceptions included, sleeps 60 s before the next round.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.os.Bundle;

import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftHA46.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftHA46.billing.common.LManager;
import com.solsatra.android.GAND.GloftHA46.billing.common.StringEncrypter;

import java.lang.reflect.Method;

final class PurchaseStatusPoller implements Runnable
{
	final GLOFTHelper helper;
	final String itemId;

	PurchaseStatusPoller( GLOFTHelper caller, String itemIdValue )
	{
		helper = caller;
		itemId = itemIdValue;
	}
	
	@Override
	public final void run()
	{
		// Index into GLOFTHelper.retryDelays; it advances once per timed retry and is pulled back
		// from 6 to 5, so the entry at index 5 repeats from then on.
		int delayCount = 0;

		// Stays true across all retries and is cleared only where finished is also set.
		GLOFTHelper.isWaitingPayment = true;
		boolean finished = false;
		
		do
		{
			boolean retryNow = false;

			try
			{
				GLOFTHelper.xplayer.sendPaymentCheck( GLOFTHelper.requestId, itemId );
				long previousExecution = 0L;

				// Handles one reply per round: it loops only while the check is in flight, and
				// every classification branch leaves it with break.
				while( true )
				{
					if( !GLOFTHelper.xplayer.isPaymentCheckDone() )
					{
						// Add delay to avoid a loop
						try
						{
							Thread.sleep( 50L );
						}
						catch( Exception ex )
						{
						}

						long currenttime = 0L;
						if( ( currenttime = System.currentTimeMillis() ) - previousExecution > 1500L )
						{
							previousExecution = currenttime;
						}
						continue;
					}

					// A -100 reply ends the round with retryNow false, so the next check follows
					// the 60 s pause.
					if( XPlayer.getLastErrorCode() == -100 )
					{
						// Not ready yet, ask again later
						Thread.sleep( 50L );
						break;
					}
					
					if( XPlayer.getLastErrorCodeString().equals( XPlayer.GetResultValue( 0 )) 
							|| XPlayer.getLastErrorCodeString().equals( XPlayer.GetResultValue( 1 )) 
							|| GLOFTHelper.getSMSResult().equals( XPlayer.GetResultValue( 0 )))
					{
						// Only a stored SMS result equal to value 0 triggers
						// acknowledgeTransaction; check results 0 or 1 alone finish without it.
						if( GLOFTHelper.getSMSResult().equals( XPlayer.GetResultValue( 0 )) )
						{
							this.helper.acknowledgeTransaction();
						}

						finished = true;
						GLOFTHelper.isWaitingPayment = false;
						InAppBilling.saveLastItem(7);
			
						InAppBilling.clear();
			
						// Reset SMS
						GLOFTHelper.setSMSResult("");

						// Save EComTxId
						String lastEComTxId = XPlayer.getLastEComTxId();
						XPlayer.clearLastEComTxId();

						// SMS OK, call fullfillment
						{
							Bundle bs = new Bundle();
							bs.putInt( InAppBilling.getString(0,30), 2 );
							// This Bundle takes InAppBilling.lastItemId and lastRequestId instead
							// of the current ids, and both trailing ints are 0.
							bs.putByteArray( InAppBilling.getString(0,35), InAppBilling.lastItemId != null ? InAppBilling.lastItemId.getBytes() : null );
							bs.putByteArray( InAppBilling.getString(0,38), InAppBilling.lastRequestId != null ? InAppBilling.lastRequestId.getBytes() : null );
							bs.putByteArray( InAppBilling.getString(0,42), InAppBilling.purchaseInfo != null ? InAppBilling.purchaseInfo.getBytes() : null );
							bs.putByteArray( InAppBilling.getString(0,41), lastEComTxId != null ? lastEComTxId.getBytes() : null );
							bs.putByteArray( InAppBilling.getString(0,39), InAppBilling.purchaseExtra != null ? InAppBilling.purchaseExtra.getBytes() : null );

							bs.putInt( InAppBilling.getString(0,32), 0 );
							bs.putInt( InAppBilling.getString(0,31), 0 );
							
							// Save last payment type
							SUtils.getLManager();
							
							try 
							{
								LManager.SaveUserPaymentType( 0 );
								
								Class<?> cls = Class.forName( InAppBilling.getString(5,191) );
								Method m = cls.getMethod( InAppBilling.getString(0,202), new Class[] { Bundle.class } );
								m.invoke(null, new Object[] { bs } );
							}
							catch( Exception e )
							{
							}
						}
						
						break;
					}

					if( ( InAppBilling.paymentState == 3 ) 
							&& XPlayer.getLastErrorCodeString().equals( XPlayer.GetResultValue( 2 ) ) )
					{
						// If failed eComTxId, check the timeout (24 hs)
						if( InAppBilling.IsInternetAvaliable() )
						{
							// The stored purchase time is a millisecond string; if it is null, the
							// timeout test is skipped and the round falls to the 60 s pause, and a
							// parse error is caught the same way.
							String purchaseTxIdTimeStr = SUtils.getPreferenceString( StringEncrypter.getString(2131099951), StringEncrypter.getString(2131099941) );
							if( purchaseTxIdTimeStr != null )
							{
								long purchaseTxIdTime = Long.parseLong( purchaseTxIdTimeStr );
								
								long tryTime = System.currentTimeMillis();
								
								// 86400000 ms is 24 h; a time stored 25 h ago gives 90000000 >
								// 86400000, so the purchase fails with dialog 13.
								if( ( tryTime - purchaseTxIdTime ) > ( 86400000L ) )
								{
									// Timeout to retry purchase, finish with error
									InAppBilling.saveLastItem(8);
						
									InAppBilling.paymentState = 0;
									InAppBilling.clear();
						
									int eVeryPayStatus = GlShopErrorCodes.paymentCheckErrors.get( XPlayer.getLastErrorCode() ).intValue();
									String eVeryPayDescription = XPlayer.getLastErrorCodeString();
									this.helper.showBillingDialog( 13, GLOFTHelper.GetItemId(), eVeryPayStatus, eVeryPayDescription );

									GLOFTHelper.isWaitingPayment = false;
									finished = true;
									
									break;
								}

								// Not timed out yet, ask again after a delay
								retryNow = true;
							}
						}
						// Reached with retryNow set while still inside the window, or unset when
						// offline or when no time is stored.
						break;
					}

					// Failed Xplayer SMS!!
					if( XPlayer.getLastErrorCode() != 0 )
					{
						InAppBilling.saveLastItem(8);
	
						InAppBilling.paymentState = 0;
						InAppBilling.clear();
	
						int eVeryPayStatus = GlShopErrorCodes.paymentCheckErrors.get( XPlayer.getLastErrorCode() ).intValue();
						String eVeryPayDescription = XPlayer.getLastErrorCodeString();
						this.helper.showBillingDialog(13, GLOFTHelper.GetItemId(), eVeryPayStatus, eVeryPayDescription );
						
						// Do not retry, end thread.
						GLOFTHelper.isWaitingPayment = false;
						finished = true;
					}
					// A zero code that matched none of the branches, such as a pending reply while
					// paymentState is not 3, ends the round without finishing.
					break;
				}
			}
			catch( Exception e )
			{
				// Tracking all possible errors to avoid a possible crash!
			}

			if( retryNow )
			{
				// Delay before checking again if payment has been fullfilled
				int nextDelayCount = delayCount + 1;
				try
				{
					// Sleeps the delay at the current index before the index advances.
					Thread.sleep( GLOFTHelper.retryDelays[ delayCount ] );
				}
				catch( Exception ex )
				{
				}
				
				// When the delays get too much, keep the last one
				if( nextDelayCount == 6 )
				{
					nextDelayCount --;
				}
				delayCount = nextDelayCount;
				continue;
			}

			try
			{
				// Default pause between rounds for not-ready replies, offline or untimed pending
				// states, unmatched results and caught exceptions.
				Thread.sleep( 60000L );
			}
			catch( Exception e )
			{
			}
		}
		while( !finished );
	}
}
