/*
 * Routes clicks from the billing screens' buttons to InAppBillingActivity, choosing the action by
 * the clicked view's id. Depending on the id, it changes the activity state, swaps the shown
 * layout, selects an option, or builds a result bundle and passes it to a static method found by
 * reflection. Several flows first hide the current layout and clear input. They then ask
 * billingOptions whether to jump to a given state or to fall back to continueBilling.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

final class ButtonClickListener implements View.OnClickListener {
    
final InAppBillingActivity activity;
    
    ButtonClickListener(InAppBillingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        int id = 0;
        try {
            // The id is read through a Button cast, with a fallback to ImageButton. A view of
            // neither type makes the second cast throw out of onClick.
            id = ((Button) v).getId();
        } catch (Exception e) {
            id = ((ImageButton) v).getId();
        }
        
        switch (id) {
            case 2131427502:
                // Returns to the state held in previousState.
                this.activity.setState(this.activity.previousState);
                break;
            case 2131427503:
            	// Sets state 50 before reporting; the group from 2131427538 reports first and sets state 50
            	// after.
            	this.activity.setState(50);
            	
            	// Build the result bundle and hand it over through a reflective call
                Bundle data = new Bundle();
                
                data.putInt(InAppBilling.getString(0, 30), 2);
                data.putByteArray(InAppBilling.getString(0, 35), InAppBilling.itemId == null ? null : InAppBilling.itemId.getBytes());
                data.putByteArray(InAppBilling.getString(0, 38), InAppBilling.itemId == null ? null : InAppBilling.itemId.getBytes());
                data.putByteArray(InAppBilling.getString(0, 42), InAppBilling.orderId == null ? null : InAppBilling.orderId.getBytes());
                data.putByteArray(InAppBilling.getString(0, 39), InAppBilling.extraData == null ? null : InAppBilling.extraData.getBytes());
                data.putInt(InAppBilling.getString(0, 32), 0x1);
                data.putInt(InAppBilling.getString(0, 31), 0x1);
                try {
                    Class.forName(InAppBilling.getString(5, 191)).getMethod(InAppBilling.getString(0, 202), Bundle.class).invoke(null, data);
                } catch (Exception e) { }
            	break;
            // Both ids reset the screen. They go to state 7 when a default option exists, and
            // otherwise let continueBilling pick the next step.
            case 2131427536:
            case 2131427550:
                this.activity.hideLayout(this.activity.currentLayout);
                this.activity.clearInput();
                if (this.activity.billingOptions.hasDefaultOption()) {
                    this.activity.setState(7);
                } else {
                    this.activity.continueBilling();
                }
                break;
            case 2131427538:
            case 2131427549:
            case 2131427552:
            case 2131427556:
            case 2131427562:
            case 2131427567:
            case 2131427572:
            case 2131427576:
            case 2131427580:
                // data is the variable declared in the 2131427503 case, since a switch shares one
                // scope. It must be assigned here because that case's assignment does not run on
                // this path.
                data = new Bundle();
                data.putInt(InAppBilling.getString(0, 30), 2);
                data.putByteArray(InAppBilling.getString(0, 35), InAppBilling.itemId == null ? null : InAppBilling.itemId.getBytes());
                data.putByteArray(InAppBilling.getString(0, 38), InAppBilling.itemId == null ? null : InAppBilling.itemId.getBytes());
                data.putByteArray(InAppBilling.getString(0, 42), InAppBilling.orderId == null ? null : InAppBilling.orderId.getBytes());
                data.putByteArray(InAppBilling.getString(0, 39), InAppBilling.extraData == null ? null : InAppBilling.extraData.getBytes());
                // Only 2131427580 adds an error code, taken from GlShopErrorCodes.billingErrorMap.
                // If the key is absent, intValue throws before anything is reported.
                if (id == 2131427580) {
                	data.putInt(InAppBilling.getString(0, 82), GlShopErrorCodes.billingErrorMap.get(GlShopErrorCodes.BILLING_ERROR_NEG7).intValue());
                }
                data.putInt(InAppBilling.getString(0, 32), 0x1);
                data.putInt(InAppBilling.getString(0, 31), 0x1);
                try {
                    Class.forName(InAppBilling.getString(5, 191)).getMethod(InAppBilling.getString(0, 202), Bundle.class).invoke(null, data);
                } catch (Exception e) { }
                this.activity.setState(50);
                break;
            case 2131427541:
            case 2131427546:
                this.activity.hideLayout(this.activity.currentLayout);
                this.activity.setState(8);
                break;
            case 2131427543:
            case 2131427551:
            case 2131427555:
            case 2131427561:
            case 2131427566:
            case 2131427571:
                // These ids show layout 2130903082 without hiding the current layout first.
                this.activity.showLayout(2130903082);
                break;
            case 2131427547:
                this.activity.setState(12);
                break;
            case 2131427548:
            case 2131427554:
            case 2131427560:
            case 2131427565:
            case 2131427570:
                // The clicked id itself is passed, so selectOption receives which of the five
                // option buttons was pressed.
                this.activity.selectOption(id);
                break;
            case 2131427553:
                this.activity.hideLayout(this.activity.currentLayout);
                this.activity.clearInput();
                // With alternateFlow set, state 24 requires billingOptions to be ready and to
                // offer an operator option. Without alternateFlow, the same default-option test as
                // 2131427536 applies.
                if (this.activity.alternateFlow) {
                    if (this.activity.billingOptions.isReady() && this.activity.billingOptions.hasOperatorOption()) {
                        this.activity.setState(24);
                    } else {
                        this.activity.continueBilling();
                    }
                } else if (this.activity.billingOptions.hasDefaultOption()) {
                    this.activity.setState(7);
                } else {
                    this.activity.continueBilling();
                }
                break;
            case 2131427558:
                this.activity.hideLayout(this.activity.currentLayout);
                // If billingOptions is not ready, the layout is still hidden, but nothing else is
                // shown and the state stays unchanged.
                if (this.activity.billingOptions.isReady()) {
                    // View.INVISIBLE hides the button and its neighbours but keeps their space.
                    this.activity.setLayoutVisibility(2131427559, View.VISIBLE);
                    this.activity.setViewVisibility(2131427558, View.INVISIBLE);
                    this.activity.setViewVisibility(2131427560, View.INVISIBLE);
                    this.activity.setViewVisibility(2131427561, View.INVISIBLE);
                    this.activity.setViewVisibility(2131427562, View.INVISIBLE);
                    this.activity.setState(33);
                }
                break;
            case 2131427563:
                this.activity.hideLayout(this.activity.currentLayout);
                this.activity.clearInput();
                // Same check as 2131427568, but it leads to state 26 instead of 31.
                if (this.activity.billingOptions.isReady() && this.activity.billingOptions.hasAlternateOption()) {
                    this.activity.setState(26);
                } else {
                    this.activity.continueBilling();
                }
                break;
            case 2131427564:
            case 2131427569:
                this.activity.hideLayout(this.activity.currentLayout);
                // Unlike the 2131427543 group, these ids hide the current layout before showing
                // 2130903079.
                this.activity.showLayout(2130903079);
                break;
            case 2131427568:
                this.activity.hideLayout(this.activity.currentLayout);
                this.activity.clearInput();
                if (this.activity.billingOptions.isReady() && this.activity.billingOptions.hasAlternateOption()) {
                    this.activity.setState(31);
                } else {
                    this.activity.continueBilling();
                }
                break;
            case 2131427575:
                // returnLayout is shown without hiding the current layout or changing the state.
                this.activity.showLayout(this.activity.returnLayout);
                break;
            
            // Any other id is ignored.
            default:
                break;
        }
    }
}
