/*
 * Immutable TransactionStatus that returns a transaction id, result code and message exactly as
 * given. All three are strings, and a null passed in comes back as null.
 */
package core;

import com.garsafen.mobile.api.TransactionStatus;

public class BasicTransactionStatus implements TransactionStatus {

    private final String transactionId;
    private final String resultCode;
    private final String resultMessage;

    public BasicTransactionStatus(String transactionId, String resultCode, String resultMessage) {

        this.transactionId = transactionId;
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;

    }

    @Override
    public String getTransactionId() {

        return transactionId;

    }

    @Override
    public String getResultCode() {

        return resultCode;

    }

    @Override
    public String getResultMessage() {

        return resultMessage;

    }

}
