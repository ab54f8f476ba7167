/*
 * send clears the result fields and starts an HTTP request. isDone, reached through every
 * is...Done method, turns the finished request into lastErrorCode and lastErrorCodeString exactly
 * once, and the static getters then return them. A new send replaces whttp, so an earlier request
 * that was never polled is no longer read. sendAction puts the credentials stored by setUserCreds
 * into every action body.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

/**
 * Client of the billing web services. One request runs at a time and its result is kept in static
 * fields, since callers send through one object (or the class) and poll and read through another.
 * Answers are "key=value" lines: code (0 success), result (payload or error text) and, for a paid
 * transaction, tx (its e-commerce id). Every request ends done, a failed one with ERROR_FAILED.
 */
public class XPlayer
{
    static final int ERROR_NONE = 0;

    // also the answer to a request that got no readable answer
    static final int ERROR_FAILED = 1;

    /**
     * Set by send. getLastErrorCode returns this value until isDone has read the answer.
     */
    static final int ERROR_NOT_READY = -100;

    static String serviceUrl = "http://webservices.publisher.example/xplayer/";

    // status words of a payment check: paid (0, 1) and pending (2)
    private static final String[] RESULT_VALUES = { "PAID", "DELIVERED", "PENDING" };

    private static String userName;

    private static String userPassword;

    private static HTTP whttp;

    // the profile feed answers its document, not key=value lines
    private static boolean feedRequest;

    /**
     * True while no answer waits to be read. It starts out true, so isDone before any send returns
     * true without touching the null whttp.
     */
    private static boolean answerRead = true;

    private static int lastErrorCode = ERROR_NOT_READY;

    private static String lastErrorCodeString = "";

    /**
     * Survives later requests. Only a successful answer that carries tx sets it, and only
     * clearLastEComTxId clears it.
     */
    private static String lastEComTxId;

    /**
     * The argument is not kept. All state is static, so every instance sees the same request.
     */
    public XPlayer(Device d)
    {
    }

    public static synchronized void setUserCreds(String name, String password)
    {
        userName = name;
        userPassword = password;
    }

    /**
     * For example, field("email", v) gives "&email=" followed by v as returned by
     * ValidateStringforURL.
     */
    private static String field(String key, String value)
    {
        return "&" + key + "=" + Device.ValidateStringforURL(value);
    }

    private static synchronized void send(String url, String body, boolean feed)
    {
        // Cleared before starting, so a poller never sees the previous request's result as this
        // one's.
        lastErrorCode = ERROR_NOT_READY;
        lastErrorCodeString = "";
        feedRequest = feed;
        answerRead = false;
        whttp = new HTTP(url, body);
        whttp.start();
    }

    private static void sendAction(String action, String fields)
    {
        // For example, sendEmailExistRequest(e) sends the body user=<name>&password=<pw>&email=<e>
        // to serviceUrl + "email_exists", with each value passed through ValidateStringforURL.
        send(serviceUrl + action, "user=" + Device.ValidateStringforURL(userName) + field("password", userPassword) + fields, false);
    }

    private static synchronized boolean isDone()
    {
        // Once read, the result stays fixed until the next send.
        if (answerRead)
            return true;
        if (!whttp.isFinished())
            return false;

        answerRead = true;
        if (whttp.hasFailed())
        {
            lastErrorCode = ERROR_FAILED;
            // For example, status 500 gives "HTTP error 500". A status of 0 or less gives the
            // no-connection text.
            lastErrorCodeString = whttp.status > 0 ? "HTTP error " + whttp.status : "no connection to the server";
        }
        else if (feedRequest)
        {
            // The feed document stays in whttp.response for callers of getWHTTP. No code is parsed
            // from it.
            lastErrorCode = ERROR_NONE;
        }
        else
        {
            readAnswer(whttp.response);
        }
        return true;
    }

    private static void readAnswer(String answer)
    {
        String code = null, result = "", tx = null;
        // For example, "code=0\nresult=OK\ntx=42" yields code 0, result OK and tx 42. Lines
        // without '=' are skipped, and a repeated key keeps its last value.
        for (String line : answer.split("\n"))
        {
            int eq = line.indexOf('=');
            if (eq < 0)
                continue;
            // The line is split at the first '=' only, so a value may itself contain '='.
            String key = line.substring(0, eq).trim(), value = line.substring(eq + 1).trim();
            if (key.equals("code"))
                code = value;
            else if (key.equals("result"))
                result = value;
            else if (key.equals("tx"))
                tx = value;
        }

        try
        {
            // A missing (null) or non-numeric code makes parseInt throw NumberFormatException,
            // which is handled below.
            lastErrorCode = Integer.parseInt(code);
            lastErrorCodeString = result;
        }
        catch (Exception e)
        {
            lastErrorCode = ERROR_FAILED;
            lastErrorCodeString = "invalid answer from the server";
            return;
        }
        // A tx in a failed answer is ignored, so the id from an earlier success is kept.
        if (tx != null && lastErrorCode == ERROR_NONE)
            lastEComTxId = tx;
    }

    public static void sendIABProfileRequest(String feedUrl)
    {
        send(feedUrl, null, true);
    }

    public static void sendEmailExistRequest(String email)
    {
        sendAction("email_exists", field("email", email));
    }

    // status of a carrier transaction: 0 paid, 14 pending
    public void sendRequest(int type, String action, String txId)
    {
        sendAction("transaction_status", "&type=" + type + field("action", action) + field("tx", txId));
    }

    public void login(String loginId, String loginData, String key)
    {
        sendAction("login", field("login", loginId) + field("data", loginData) + field("key", key));
    }

    public void sendSmsCodeRequest(String requestId)
    {
        sendAction("sms_code", field("request", requestId));
    }

    public void requestSmsCode(String purchaseKey)
    {
        sendSmsCodeRequest(purchaseKey);
    }

    public void sendPaymentCheck(String requestId, String value)
    {
        sendAction("payment_check", field("request", requestId) + field("value", value));
    }

    public void confirmSmsPayment(String purchaseKey, String smsText)
    {
        sendPaymentCheck(purchaseKey, smsText);
    }

    public void checkTransaction(String smsTid)
    {
        sendPaymentCheck(smsTid, null);
    }

    public boolean isRequestComplete()
    {
        // Every completion check calls the same isDone, because only one request runs at a time.
        return isDone();
    }

    public boolean isLoginDone()
    {
        return isDone();
    }

    public boolean isSmsCodeRequestDone()
    {
        return isDone();
    }

    public boolean isPaymentCheckDone()
    {
        return isDone();
    }

    public boolean isSmsConfirmDone()
    {
        return isDone();
    }

    public boolean isCheckComplete()
    {
        return isDone();
    }

    public static synchronized int getLastErrorCode()
    {
        return lastErrorCode;
    }

    public static synchronized String getLastErrorCodeString()
    {
        return lastErrorCodeString;
    }

    public static String GetResultValue(int idx)
    {
        // idx must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        return RESULT_VALUES[idx];
    }

    public static synchronized String getLastEComTxId()
    {
        return lastEComTxId;
    }

    public static synchronized void clearLastEComTxId()
    {
        lastEComTxId = null;
    }

    public static synchronized HTTP getWHTTP()
    {
        return whttp;
    }

} // end class XPlayer
