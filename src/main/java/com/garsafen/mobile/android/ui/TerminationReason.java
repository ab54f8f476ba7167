/*
 * Gives three reasons a session ends, told apart by when the user quit relative to opt-in, or by
 * the transaction itself.
 */
package com.garsafen.mobile.android.ui;

public enum TerminationReason {

    USER_TERMINATION_PRE_OPTIN,
    USER_TERMINATION_POST_OPTIN,
    TRANSACTION_TERMINATION

}
