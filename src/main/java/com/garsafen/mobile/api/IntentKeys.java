/*
 * Holds the broadcast action, extra names and callback type codes. BokuLocalCallbackService
 * registers its receiver for ACTION_CALLBACK, and CallbackReceiver reads the package, type, id and
 * result extras.
 */
package com.garsafen.mobile.api;

public final class IntentKeys {

    private static final long serialVersionUID = 1L;

    public static final String ACTION_CALLBACK = "BOKU_CALLBACK";
    public static final String EXTRA_CALLBACK_TYPE = "CALLBACK_TYPE";
    public static final String EXTRA_TRX_ID = "TRX_ID";
    /**
     * CallbackReceiver compares this extra with its own package name before handling anything.
     */
    public static final String EXTRA_PKG_NAME = "PKG_NAME";

    /**
     * Read from EXTRA_CALLBACK_TYPE; neither value is 0, the default when the extra is missing, so
     * an untyped intent matches neither.
     */
    public static final int TYPE_TRANSACTION_REQUESTED = 1;
    public static final int TYPE_TRANSACTION_FINISHED = 2;

    public static final String EXTRA_MERCHANT_ID = "com.garsafen.mobile.android.merchant-id";
    public static final String EXTRA_API_KEY = "com.garsafen.mobile.android.api-key";

    public static final String EXTRA_SERVICE_ID = "com.garsafen.mobile.android.service-id";
    public static final String EXTRA_CURRENCY = "com.garsafen.mobile.android.currency";

    @Deprecated
    public static final String EXTRA_MESSAGE = "com.garsafen.mobile.android.message";

    /**
     * These result keys hold the same strings as the RequestParams result keys, and
     * CallbackReceiver reads them for onTransactionFinished.
     */
    public static final String EXTRA_RESULT_CODE = "com.garsafen.mobile.android.result-code";
    public static final String EXTRA_RESULT_MESSAGE = "com.garsafen.mobile.android.result-message";
    public static final String EXTRA_TRANSACTION_ID = "com.garsafen.mobile.android.transaction-id";

    public static final String EXTRA_TEST_MSISDN = "com.garsafen.mobile.android.test-msisdn";
    public static final String EXTRA_DEBUG_LOGS = "com.garsafen.mobile.android.debug-logs";

    @Deprecated
    public static final String EXTRA_DEBUG_TOASTS = "com.garsafen.mobile.android.debug-toasts";

    public static final String EXTRA_COUNTRY = "com.garsafen.mobile.android.country";
    public static final String EXTRA_TEST_NETWORK = "com.garsafen.mobile.android.test-network";
    public static final String EXTRA_OFFLINE_DEMO_MODE = "com.garsafen.mobile.android.offline-demo-mode";

}
