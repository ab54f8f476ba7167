/*
 * Single-method interface, so callers may pass a lambda returning the state.
 */
package payment;

public interface PaymentStatus {

    /** State name; names starting with "INPUT" wait for the user's input. */
    String getState();

}
