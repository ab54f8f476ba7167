/*
 * Receives callback broadcasts for one BokuLocalCallbackService and forwards them to its hooks.
 * Only intents whose package-name extra equals this app's package are acted on; the callback-type
 * extra then selects which hook runs and which extras are read.
 */
package com.garsafen.mobile.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class CallbackReceiver extends BroadcastReceiver {

    private BokuLocalCallbackService service;

    CallbackReceiver(BokuLocalCallbackService service) {

        super();
        this.service = service;

    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        if (intent != null) {

            String packageName = intent.getStringExtra(IntentKeys.EXTRA_PKG_NAME);

            // A missing package extra is null, which never equals the package name, so such
            // intents are logged and ignored.
            if (context.getApplicationContext().getPackageName().equals(packageName)) {

                // A missing type defaults to 0, which matches no case and is dropped.
                switch (intent.getIntExtra(IntentKeys.EXTRA_CALLBACK_TYPE, 0)) {

                    case IntentKeys.TYPE_TRANSACTION_REQUESTED:
                        String trxId = intent.getStringExtra(IntentKeys.EXTRA_TRX_ID);
                        service.onTransactionRequested(trxId);
                        break;

                    case IntentKeys.TYPE_TRANSACTION_FINISHED:
                        String resultCode = intent.getStringExtra(IntentKeys.EXTRA_RESULT_CODE);
                        String resultMessage = intent.getStringExtra(IntentKeys.EXTRA_RESULT_MESSAGE);
                        String transactionId = intent.getStringExtra(IntentKeys.EXTRA_TRANSACTION_ID);
                        service.onTransactionFinished(resultCode, resultMessage, transactionId);
                        break;

                    // If none of the above is specified, we take it to mean nothing was meant for us.
                    default: break;

                }

            } else {

                Log.d(BokuLocalCallbackService.logTag, "My package [" + context.getApplicationContext().getPackageName() + "] Ignoring callback from [" + packageName + "]");

            }

        }

    }

}
