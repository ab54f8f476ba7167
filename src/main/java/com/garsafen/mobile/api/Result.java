/*
 * Pairs each outcome with a numeric code and message, and classifies codes as errors by a single
 * threshold.
 */
package com.garsafen.mobile.api;

@Deprecated
public enum Result {

    Cancelled(0, "Transaction Cancelled by User"),
    OK(100, "Success!"),
    NetworkError(200, "Network Error"),
    AirplaneMode(201, "Network Error. Is airplane mode turned on?"),
    TransactionFailed(202, "Transaction Failed"),
    InvalidArguments(203, "Invalid Arguments"),
    NoService(204, "Phone has no service"),
    SimError(205, "Phone is offline"),
    InvalidPhoneNumber(206, "Phone does not have a valid number"),
    SmsTimeout(207, "Did not recieve SMS from Boku Server"),
    PrepareCallFailure(208, "Prepare Call failed"),
    PurchaseCallFailure(209, "Purchase call failed"),
    VerifyCallTimeout(210, "Transaction timed out"),
    HttpTimeout(211, "Timeout communicating with Boku servers"),
    InvalidResponseSignature(212, "Invalid response signature");

    private int code;
    private String message;

    Result(int code, String message) {
        this.code = code;
        this.message = message;
    }

    private int getCode() {
        return this.code;
    }

    private String getMessage() {
        return this.message;
    }

    /**
     * Any code of 200 or above is an error, so Cancelled (0) and OK (100) are not while
     * TransactionFailed (202) is; an unlisted code such as 150 is not an error either.
     */
    public static boolean isError(int responseCode) {

        return responseCode >= NetworkError.getCode();

    }

    public static boolean isError(Result r) {

        return Result.isError(r.getCode());

    }

}
