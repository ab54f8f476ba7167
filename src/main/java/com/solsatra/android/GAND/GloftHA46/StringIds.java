/*
 * Holds eight int constants named after their own values, spanning 2130968576 through 2130968583
 * without gaps; as static final literals they are inlined into using code.
 */
package com.solsatra.android.GAND.GloftHA46;

public final class StringIds {

    public static final int Res2130968576=2130968576;
    public static final int Res2130968577=2130968577;
    public static final int Res2130968578=2130968578;
    public static final int Res2130968579=2130968579;
    public static final int Res2130968580=2130968580;
    public static final int Res2130968581=2130968581;
    public static final int Res2130968582=2130968582;
    public static final int Res2130968583=2130968583;

}
