/*
 * Declares a single callback that receives a string of entered text.
 */
package com.solsatra.android.GAND.GloftHA46;

interface GameInputListener {
    void onTextCommitted(String text);
}
