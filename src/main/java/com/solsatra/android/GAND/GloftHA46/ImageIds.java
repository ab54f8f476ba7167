/*
 * Holds nine int constants, each named after its own value, covering 2131230720 through 2131230728
 * once each; declaration order differs from numeric order but changes no value.
 */
package com.solsatra.android.GAND.GloftHA46;

public final class ImageIds {

    public static final int Res2131230720=2131230720;
    public static final int Res2131230721=2131230721;
    public static final int Res2131230722=2131230722;
    public static final int Res2131230725=2131230725;
    public static final int Res2131230723=2131230723;
    public static final int Res2131230724=2131230724;
    public static final int Res2131230727=2131230727;
    public static final int Res2131230728=2131230728;
    public static final int Res2131230726=2131230726;
}
