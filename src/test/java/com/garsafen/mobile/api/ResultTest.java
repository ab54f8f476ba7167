/*
 * Pins the boundary of Result.isError: 199 is not an error and 200 is, OK is not an error and
 * InvalidResponseSignature is.
 */
package com.garsafen.mobile.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    @Test
    public void codesFromNetworkErrorUpAreErrors() {
        assertFalse(Result.isError(199));
        assertTrue(Result.isError(200));
        assertFalse(Result.isError(Result.OK));
        assertTrue(Result.isError(Result.InvalidResponseSignature));
    }
}
