/*
 * Immutable base for parsed server replies: an integer result code and a message, fixed at
 * construction, to which subclasses add their own fields.
 */
package response;

public abstract class Response {

    private final int resultCode;
    private final String resultMessage;

    protected Response(int resultCode, String resultMessage) {

        this.resultCode = resultCode;
        this.resultMessage = resultMessage;

    }

    public int getResultCode() {

        return resultCode;

    }

    public String getResultMessage() {

        return resultMessage;

    }

}
