/*
 * Lists the callbacks a payment view offers its host: passing on events and payment status, adding
 * or updating detail elements from string-keyed maps, handling back keys and retrying start-up.
 */
package com.garsafen.mobile.android.ui;

import android.view.View;

import payment.PaymentStatus;
import views.ViewElement;

import java.util.Map;

public interface BokuView {

    void sendEvent(EventMessage eventMessage);

    void onPaymentStatus(PaymentStatus paymentStatus);

    void addDetails(Map<String, ViewElement> payload);

    /** Returns false when the key was handled. */
    boolean onBackPressed(int key);

    void updateDetails(Map<String, ViewElement> results);

    View getView();

    boolean isViewEmpty();

    void onRetry();

}
