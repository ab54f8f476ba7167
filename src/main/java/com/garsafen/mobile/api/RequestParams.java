/*
 * Lists the string keys under which request parameters and results are passed, each with the same
 * package-style prefix. Several keys have the same values as in IntentKeys, so a value stored
 * under a name from one class can be read back under the matching name from the other.
 */
package com.garsafen.mobile.api;

/**
 * Supported request parameters.
 */
public final class RequestParams {

    private static final long serialVersionUID = 1L;

    /**
     * Same string as IntentKeys.EXTRA_MERCHANT_ID; the two must change together to stay
     * interchangeable.
     */
    public static final String MERCHANT_ID = "com.garsafen.mobile.android.merchant-id";
    public static final String API_KEY = "com.garsafen.mobile.android.api-key";
    public static final String SERVICE_ID = "com.garsafen.mobile.android.service-id";
    /**
     * The product, param, sub-merchant, price and row-ref keys exist only here and have no
     * IntentKeys counterpart.
     */
    public static final String PRODUCT_DESCRIPTION = "com.garsafen.mobile.android.product-description";
    public static final String CURRENCY = "com.garsafen.mobile.android.currency";
    public static final String PARAM = "com.garsafen.mobile.android.param";
    public static final String SUB_MERCHANT_NAME = "com.garsafen.mobile.android.sub-merchant-name";
    public static final String SUB_MERCHANT_ID = "com.garsafen.mobile.android.sub-merchant-id";
    public static final String PRICE_INC_SALESTAX = "com.garsafen.mobile.android.price-inc-salestax";
    public static final String ROW_REF = "com.garsafen.mobile.android.row-ref";
    public static final String TEST_MSISDN = "com.garsafen.mobile.android.test-msisdn";
    public static final String DEBUG_LOGS = "com.garsafen.mobile.android.debug-logs";

    @Deprecated
    public static final String DEBUG_TOASTS = "com.garsafen.mobile.android.debug-toasts";

    public static final String COUNTRY = "com.garsafen.mobile.android.country";
    public static final String TEST_NETWORK = "com.garsafen.mobile.android.test-network";
    public static final String OFFLINE_DEMO_MODE = "com.garsafen.mobile.android.offline-demo-mode";

    @Deprecated
    public static final String MESSAGE = "com.garsafen.mobile.android.message";

    /* Result parameters. */
    public static final String RESULT_CODE = "com.garsafen.mobile.android.result-code";
    /**
     * These match IntentKeys.EXTRA_RESULT_MESSAGE and EXTRA_TRANSACTION_ID, which CallbackReceiver
     * reads from callback intents.
     */
    public static final String RESULT_MESSAGE = "com.garsafen.mobile.android.result-message";
    public static final String TRANSACTION_ID = "com.garsafen.mobile.android.transaction-id";

}
