/*
 * Carries the result code and message of a transaction status reply.
 */
package status;

import response.Response;

public class StatusResponse extends Response {

    public StatusResponse(int resultCode, String resultMessage) {

        super(resultCode, resultMessage);

    }

}
