/*
 * Pairs a result code and message, kept by the Response base class, with the BokuAvailability
 * value that the result reports. The value is fixed at construction and only read after that.
 */
package availability;

import com.garsafen.mobile.api.BokuAvailability;

import response.Response;

public class AvailabilityResponse extends Response {

    private final BokuAvailability availability;

    public AvailabilityResponse(int resultCode, String resultMessage, BokuAvailability availability) {

        super(resultCode, resultMessage);
        this.availability = availability;

    }

    public BokuAvailability getAvailability() {

        return availability;

    }

}
