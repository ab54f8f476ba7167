/*
 * Runs an SMS purchase in three phases: request a code from xplayer with up to three attempts,
 * send that code by SMS, then poll the payment check until it succeeds, fails or stays pending too
 * long. Each xplayer call is asynchronous, so the task spins on the matching done flag with short
 * sleeps before reading XPlayer's last error code and string. Every such read must follow its
 * wait. Outcomes reach the user as helper dialogs and the reflectively called Bundle method, while
 * InAppBilling's static state is saved or cleared along the way.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.os.Bundle;

import com.solsatra.android.GAND.GloftHA46.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftHA46.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftHA46.billing.common.LManager;

import java.lang.reflect.Method;

final class PurchaseRetryTask implements Runnable
{
	final GLOFTHelper helper;
	final String itemId;

	PurchaseRetryTask( GLOFTHelper caller, String itemIdValue )
	{
		helper = caller;
		itemId = itemIdValue;
	}
	
	@Override
	public final void run()
	{
		try
		{
			// Starts at 1 and rises once per pending reply; the fourth pending reply takes it to
			// 5, which ends polling with an unresolved report.
			int pendingReplyCount = 1;
			String smsResult = "";
			boolean codeReceived = false;
			
			int codeRequestAttempt = 1;
			// Each failed attempt sleeps 2 s and increments the counter; after the third failure
			// the counter reaches 4, and dialog 5 is shown with the status mapped through
			// smsRequestErrors.
			while( !codeReceived && codeRequestAttempt <= 3 )
			{
				GLOFTHelper.xplayer.sendSmsCodeRequest( GLOFTHelper.requestId );
				
				boolean keepWaiting = true;
				while( keepWaiting )
				{
					keepWaiting = !GLOFTHelper.xplayer.isSmsCodeRequestDone();
						
					if( keepWaiting )
					{
						try
						{
							Thread.sleep( 50L );
						}
						catch( Exception ex )
						{
						}
					}
				}

				if( XPlayer.getLastErrorCode() != 0 )
				{
					try
					{
						Thread.sleep( 2000L );
					}
					catch( Exception ex )
					{
					}
					
					codeRequestAttempt = codeRequestAttempt + 1;
					if( codeRequestAttempt > 3 )
					{
						int eVeryPayStatus = GlShopErrorCodes.smsRequestErrors.get(XPlayer.getLastErrorCode()).intValue();
						String eVeryPayDescription = XPlayer.getLastErrorCodeString();
						this.helper.showBillingDialog( 5, this.itemId, eVeryPayStatus, eVeryPayDescription );
					}
				}
				else
				{
					// On success the error-string slot holds the returned code, which becomes both
					// the SMS body and the payment-check argument.
					smsResult = XPlayer.getLastErrorCodeString();
					codeReceived = true;
				}
			}

			if( codeReceived )
			{
				// The SMS uses GLOFTHelper.GetItemId() rather than this.itemId, and its outcome is
				// read through SMS's static isCompleted and isFail flags, polled every 10 ms.
				SMS sms = new SMS( GLOFTHelper.smsContext );
				sms.send( GLOFTHelper.GetItemId(), smsResult );
				
				boolean waitSMSSending = true;
				while( waitSMSSending )
				{
					if( SMS.isCompleted() || SMS.isFail() )
					{
						break;
					}

					try
					{
						Thread.sleep( 10L );
					}
					catch( Exception ex )
					{
					}
				}

				// A failed send shows dialog 13 with the status for paymentCheckErrors key 13 and
				// clears waitSMSSending, so the polling loop below never runs.
				if( SMS.isFail() )
				{
					int smsFailStatus = GlShopErrorCodes.paymentCheckErrors.get( 13 ).intValue();
					this.helper.showBillingDialog( 13, this.itemId, smsFailStatus, null );
					waitSMSSending = false;
				}
				else
				{	
					// On a successful send, the code is stored on InAppBilling and persisted with
					// 3 before any payment check is sent.
					InAppBilling.smsResult = smsResult;
					
					InAppBilling.save( 3 );
					InAppBilling.saveLastItem( 3 );
				}

				while( waitSMSSending && pendingReplyCount <= 4 )
				{
					GLOFTHelper.xplayer.sendPaymentCheck( GLOFTHelper.requestId, smsResult );

					while( !GLOFTHelper.xplayer.isPaymentCheckDone() )
					{
						try
						{
							Thread.sleep( 50L );
						}
						catch( Exception ex )
						{
						}
					}

					// -100 is not treated as failure; any other non-zero code waits 2 s, saves the
					// item with 8, resets paymentState to 0, clears stored state and shows dialog
					// 13.
					if( XPlayer.getLastErrorCode() != 0 && XPlayer.getLastErrorCode() != -100 )
					{
						try
						{
							Thread.sleep( 2000L );
						}
						catch( Exception ex )
						{
						}
		
						InAppBilling.saveLastItem(8);
			
						InAppBilling.paymentState = 0;
						InAppBilling.clear();
			
						int eVeryPayStatus = GlShopErrorCodes.paymentCheckErrors.get( XPlayer.getLastErrorCode() ).intValue();
						String eVeryPayDescription = XPlayer.getLastErrorCodeString();
						this.helper.showBillingDialog(13, this.itemId, eVeryPayStatus, eVeryPayDescription );

						waitSMSSending = false;
					}
					else
					{						
						boolean exitQuery = false;
						// With -100, exitQuery stays false and the loop sends another check at
						// once, with no added delay.
						if( XPlayer.getLastErrorCode() == -100 )
						{
							// Result not ready yet, query again
							exitQuery = false;
						}
						else if( XPlayer.getLastErrorCodeString().equals( XPlayer.GetResultValue( 2 ) ) ) 
						{
							// A pending reply (result value 2) sleeps 3 s per round. On the
							// fourth, the loop shows item dialog 12, sends a report with the
							// mapped status and trailing ints 0 and 3, and passes the SMS code to
							// onPaymentCheckFailed.
							pendingReplyCount = pendingReplyCount + 1;
							if( pendingReplyCount > 4 )
							{
								this.helper.showItemDialog( 12, this.itemId );
	
								Bundle bs = new Bundle();
								bs.putInt( InAppBilling.getString(0,30), 2 );
								bs.putByteArray( InAppBilling.getString(0,35), GLOFTHelper.GetItemId() != null ? GLOFTHelper.GetItemId().getBytes() : null );
								bs.putByteArray( InAppBilling.getString(0,38), GLOFTHelper.requestId != null ? GLOFTHelper.requestId.getBytes() : null );
								bs.putByteArray( InAppBilling.getString(0,42), InAppBilling.purchaseInfo != null ? InAppBilling.purchaseInfo.getBytes() : null );
								bs.putByteArray( InAppBilling.getString(0,39), InAppBilling.purchaseExtra != null ? InAppBilling.purchaseExtra.getBytes() : null );

								int eVeryPayStatus = GlShopErrorCodes.paymentCheckErrors.get( XPlayer.getLastErrorCode() ).intValue();
								String eVeryPayDescription = XPlayer.getLastErrorCodeString();
								bs.putInt( InAppBilling.getString(0,82), eVeryPayStatus );
								bs.putByteArray( InAppBilling.getString(0,83), eVeryPayDescription != null ? eVeryPayDescription.getBytes() : null );
								
								bs.putInt( InAppBilling.getString(0,32), 0 );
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
			
								waitSMSSending = false;
	
								this.helper.onPaymentCheckFailed( smsResult );
							}

							try
							{
								Thread.sleep( 3000L );
							}
							catch( Exception ex )
							{
							}
						}
						else if( XPlayer.getLastErrorCodeString().equals( XPlayer.GetResultValue( 0 ) ) 
							|| XPlayer.getLastErrorCodeString().equals( XPlayer.GetResultValue( 1 ) ) 
							|| GLOFTHelper.getSMSResult().equals( XPlayer.GetResultValue( 0 ) ) )
						{
							// Result values 0 or 1, or a stored SMS result equal to value 0, count
							// as success; only the stored-result case acknowledges the
							// transaction.
							exitQuery = true;
							
							if( GLOFTHelper.getSMSResult().equals( XPlayer.GetResultValue( 0 )) )
							{
								this.helper.acknowledgeTransaction();
							}
						}
						
						if( exitQuery )
						{
							// Success saves the item with 7, clears stored state and the SMS
							// result, and reads the last e-commerce transaction id before clearing
							// it so the Bundle can carry it.
							InAppBilling.saveLastItem( 7 );
		
							InAppBilling.clear();

							GLOFTHelper.setSMSResult("");
							String lastEComTxId = XPlayer.getLastEComTxId();
							XPlayer.clearLastEComTxId();
							
							waitSMSSending = false;
		
							Bundle bs = new Bundle();
							bs.putInt( InAppBilling.getString(0,30), 2 );
							bs.putByteArray( InAppBilling.getString(0,35), GLOFTHelper.GetItemId() != null ? GLOFTHelper.GetItemId().getBytes() : null );
							bs.putByteArray( InAppBilling.getString(0,38), GLOFTHelper.requestId != null ? GLOFTHelper.requestId.getBytes() : null );
							bs.putByteArray( InAppBilling.getString(0,42), InAppBilling.purchaseInfo != null ? InAppBilling.purchaseInfo.getBytes() : null );
							bs.putByteArray( InAppBilling.getString(0,41), lastEComTxId != null ? lastEComTxId.getBytes() : null );
							bs.putByteArray( InAppBilling.getString(0,39), InAppBilling.purchaseExtra != null ? InAppBilling.purchaseExtra.getBytes() : null );
		
							bs.putInt( InAppBilling.getString(0,32), 1 );
							bs.putInt( InAppBilling.getString(0,31), 0 );
							
							// Save last payment type
							SUtils.getLManager();
							
							try 
							{
								// The payment type is saved inside the same try, so if saving
								// throws, the fulfilment Bundle is not sent.
								LManager.SaveUserPaymentType( 0 );
								
								Class<?> cls = Class.forName( InAppBilling.getString(5,191) );
								Method m = cls.getMethod( InAppBilling.getString(0,202), new Class[] { Bundle.class } );
								m.invoke(null, new Object[] { bs } );
							}
							catch( Exception e )
							{
							}
						}
					}
				}
			}
		}
		catch( Exception e )
		{
		}
	}
}
