/*
 * Builds and shows one billing dialog chosen by a numeric type. The constructor captures the
 * helper, the error code and text, the item id and the type. run() creates click listeners bound
 * to this task, picks a dialog factory on the helper by dialogType, and shows whatever it returns.
 * The listeners read errorCode, errorMessage and itemId back from this task when clicked, so these
 * fields carry state from dialog creation to click handling.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.app.Dialog;

final class BillingDialogTask implements Runnable
{
	/**
	 * Filled only by run() for types 2 and 7, so it stays null for every other type.
	 */
	String message;
	final GLOFTHelper helper;
	final int errorCode;
	final String errorMessage;
	final String itemId;
	final int dialogType;

	BillingDialogTask( GLOFTHelper caller, int code, String text, String id, int type )
	{
		helper = caller;
		errorCode = code;
		errorMessage = text;
		itemId = id;
		dialogType = type;
	}
	
	@Override
	public final void run()
	{
		try
		{
			Dialog dialog = null;
	
			// Each listener holds this task, so a later click reads the task's final fields rather
			// than values copied at construction.
			PositiveClickListener onPositiveBillingClickListener = new PositiveClickListener( this );
			ErrorReportClickListener onErrorReportClickListener = new ErrorReportClickListener( this );
			NeutralClickListener onNeutralOkBillingClickListener = new NeutralClickListener( this );
		    ItemReportClickListener onItemReportClickListener = new ItemReportClickListener( this );
	        NoTransactionClickListener onNoTransactionClickListener = new NoTransactionClickListener( this );
	        new RetryClickListener( this );
	        new CancelClickListener( this );
	    	new BackClickListener( this );
				
			switch( this.dialogType )
			{
				case 1:
				{
					dialog = helper.getAlertDialog(2131099887,2131099906,onPositiveBillingClickListener, false);
				}
				break;
		
				case 2:
				{
					// Substitution happens in two passes: {ITEM} is replaced with the item's name
					// from shopItems, then {PRICE} is replaced in the already-substituted text.
					this.message = GLOFTHelper.getStringFormated(2131099873,"{ITEM}",helper.shopItems.getItemValue(this.itemId, "name"));
					this.message = GLOFTHelper.getStringFormated(this.message,"{PRICE}",helper.shopItems.getPrice());
					dialog = helper.getDialog(2131099872,this.message,onPositiveBillingClickListener,false);
				}
				break;
		
				case 7:
				{
					// Type 7 repeats type 2's two-pass substitution but passes different first
					// arguments to getStringFormated and getDialog.
					this.message = GLOFTHelper.getStringFormated(2131099874,"{ITEM}",helper.shopItems.getItemValue(this.itemId, "name"));
					this.message = GLOFTHelper.getStringFormated(this.message,"{PRICE}",helper.shopItems.getPrice());
					dialog = helper.getDialog(2131099875,this.message,onPositiveBillingClickListener,false);
				}
				break;

				case 4:
				{
					dialog = helper.getAlertDialog(2131099880,2131099881,onNeutralOkBillingClickListener, false);
				}
				break;
		
				case 5:
				{
					// Types 5 and 13 share the large error dialog and the error-report listener,
					// pass the stored code and text, and differ only in the second argument.
					dialog = helper.getLargeAlertDialog(2131099877,2131099879, onErrorReportClickListener, this.errorCode, this.errorMessage);
				}
				break;
	
				case 13:
				{
					dialog = helper.getLargeAlertDialog(2131099877,2131099925,onErrorReportClickListener, this.errorCode, this.errorMessage);
				}
				break;
				
				case 6:
				{
					dialog = helper.getProcessingErrorDialog(2131099882,2131099883,onNoTransactionClickListener);
				}				
				break;
	
				case 10:
				{
					String priceMessage = helper.shopItems.getPriceMessage();
					// The <currency> placeholder is replaced with an empty string and <price> with
					// the current price before the blocked-item dialog is built.
					priceMessage = GLOFTHelper.getStringFormated(priceMessage,"<currency>","");
					priceMessage = GLOFTHelper.getStringFormated(priceMessage,"<price>",helper.shopItems.getPrice());
					dialog = helper.getItemBlockedAlertDialog(2131099907,priceMessage);
				}
				break;

				case 12:
				{
					dialog = helper.getAlertDialog(2131099891,2131099924, onItemReportClickListener, false);
				}
				break;
	
				case 9:
				{
					dialog = helper.getItemSentAlertDialog(2131099891,2131099892, onItemReportClickListener, this.itemId);
				}
				break;

				case 11:
				{
					dialog = helper.getNoBillingAlertDialog();
				}
				break;

				case 20:
				{
					dialog = helper.getErrorDetailsDialog(this.errorCode, this.errorMessage);
				}
				break;
	
			   // Unlisted types leave dialog null, so the check below shows nothing; a factory
			   // that returns null has the same effect.
			   default:
				break;
			}
	
			if( dialog != null )
			{
				dialog.show();
			}
		} 
		catch( Exception e )
		{
		}
	}
}
