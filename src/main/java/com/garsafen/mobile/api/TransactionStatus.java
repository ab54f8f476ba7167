/*
 * Read-only view of a transaction's id, result code and message, all as strings.
 */
package com.garsafen.mobile.api;

/**
 * Entity class to obtain the result of a transaction status call.
 */
public interface TransactionStatus {

    String getTransactionId();
    String getResultCode();
    String getResultMessage();

}
