/*
 * Gives the outcome of an availability check: available, not available, or an error while
 * checking.
 */
package com.garsafen.mobile.api;

public enum BokuAvailability {

    AVAILABLE,
    NOT_AVAILABLE,
    ERROR

}
