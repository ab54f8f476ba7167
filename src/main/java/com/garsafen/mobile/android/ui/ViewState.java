/*
 * Names the states of the payment view, from splash to final; ViewHandler moves the view between
 * them as messages arrive.
 */
package com.garsafen.mobile.android.ui;

enum ViewState {

    SPLASH,
    PAYMENT_PANEL,
    INPUT_PROMPT_DIALOG,
    INPUT_ERROR_DIALOG,
    PROGRESS,
    PROGRESS_INTERRUPTION_DIALOG,
    FINAL

}
