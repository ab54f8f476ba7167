/*
 * Checks that a registered BokuLocalCallbackService receives callback broadcasts addressed to this
 * app's package and dispatches them by callback type. The requested type calls
 * onTransactionRequested with the trx id extra. The finished type calls onTransactionFinished with
 * the result code, message and transaction id. The third broadcast names another package and must
 * be ignored, so exactly two calls are recorded, in the order sent.
 */
package com.garsafen.mobile.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallbackReceiverTest {
    private final List<String> calls = new ArrayList<>();

    @Test
    public void callbacksForThisPackageReachTheHooksByType() {
        Application app = RuntimeEnvironment.getApplication();
        BokuLocalCallbackService service = new BokuLocalCallbackService() {
            @Override
            public void onTransactionRequested(String trxId) {
                calls.add("requested " + trxId);
            }

            @Override
            public void onTransactionFinished(String resultCode, String resultMessage, String transactionId) {
                calls.add("finished " + resultCode + " " + resultMessage + " " + transactionId);
            }
        };
        // Registration must come before the broadcasts, or they would not be delivered.
        service.registerCallback(app);

        app.sendBroadcast(callback(app.getPackageName(), IntentKeys.TYPE_TRANSACTION_REQUESTED)
                .putExtra(IntentKeys.EXTRA_TRX_ID, "trx-1"));
        app.sendBroadcast(callback(app.getPackageName(), IntentKeys.TYPE_TRANSACTION_FINISHED)
                .putExtra(IntentKeys.EXTRA_RESULT_CODE, "0")
                .putExtra(IntentKeys.EXTRA_RESULT_MESSAGE, "paid")
                .putExtra(IntentKeys.EXTRA_TRANSACTION_ID, "trx-1"));
        // Same action and type, but with a foreign package name, so the receiver must drop it.
        app.sendBroadcast(callback("com.other.app", IntentKeys.TYPE_TRANSACTION_REQUESTED)
                .putExtra(IntentKeys.EXTRA_TRX_ID, "trx-2"));
        // Broadcasts are delivered through the main looper, so it must be drained before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("requested trx-1", "finished 0 paid trx-1"), calls);
    }

    /**
     * Builds the common part of a callback: action, target package and type. Callers add the
     * payload extras.
     */
    private static Intent callback(String pkg, int type) {
        return new Intent(IntentKeys.ACTION_CALLBACK)
                .putExtra(IntentKeys.EXTRA_PKG_NAME, pkg)
                .putExtra(IntentKeys.EXTRA_CALLBACK_TYPE, type);
    }
}
