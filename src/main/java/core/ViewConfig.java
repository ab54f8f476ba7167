/*
 * Supplies per-view settings to the payment view: splash text and session id.
 */
package core;

public interface ViewConfig {

    /** Text shown on the splash while the payment view starts. */
    String getSplash();

    String getSessionId();

}
