/*
 * Checked exception thrown by SimInfo.load when no usable SIM is present.
 */
package sim;

public class SimNotReadyException extends Exception {

    public SimNotReadyException(String message) {

        super(message);

    }

}
