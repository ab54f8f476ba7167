/*
 * Declares an empty public class with no fields or methods.
 */
package com.solsatra.android.GAND.GloftHA46;

public class PopUpsBridgeClass {
}
