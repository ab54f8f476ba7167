/*
 * Holds 48 int constants, each named Res followed by its own value, for other code to reference by
 * name. Being static final and set from literals, they are compile-time constants that javac
 * copies into every class that uses them, so a changed value here takes effect elsewhere only once
 * those classes are recompiled.
 */
package com.solsatra.android.GAND.GloftHA46;

/**
 * Marked final so it cannot be subclassed; every member is static, so callers read the values
 * through the class name without an instance.
 */
public final class LayoutIds {
    /**
     * This run covers 2130903066 through 2130903087, 22 values, and is declared ahead of the lower
     * run below; declaration order has no effect on the values.
     */
    public static final int Res2130903066=2130903066;
    public static final int Res2130903067=2130903067;
    public static final int Res2130903068=2130903068;
    public static final int Res2130903069=2130903069;
    public static final int Res2130903070=2130903070;
    public static final int Res2130903071=2130903071;
    public static final int Res2130903072=2130903072;
    public static final int Res2130903073=2130903073;
    public static final int Res2130903074=2130903074;
    public static final int Res2130903075=2130903075;
    public static final int Res2130903076=2130903076;
    public static final int Res2130903077=2130903077;
    public static final int Res2130903078=2130903078;
    public static final int Res2130903079=2130903079;
    public static final int Res2130903080=2130903080;
    public static final int Res2130903081=2130903081;
    public static final int Res2130903082=2130903082;
    public static final int Res2130903083=2130903083;
    public static final int Res2130903084=2130903084;
    public static final int Res2130903085=2130903085;
    public static final int Res2130903086=2130903086;
    public static final int Res2130903087=2130903087;
    /**
     * This run covers 2130903040 through 2130903065, 26 values, so together with the run above the
     * class spans 2130903040 to 2130903087 with no gaps or repeats.
     */
    public static final int Res2130903040=2130903040;
    public static final int Res2130903041=2130903041;
    public static final int Res2130903042=2130903042;
    public static final int Res2130903043=2130903043;
    public static final int Res2130903044=2130903044;
    public static final int Res2130903045=2130903045;
    public static final int Res2130903046=2130903046;
    public static final int Res2130903047=2130903047;
    public static final int Res2130903048=2130903048;
    public static final int Res2130903049=2130903049;
    public static final int Res2130903050=2130903050;
    public static final int Res2130903051=2130903051;
    public static final int Res2130903052=2130903052;
    public static final int Res2130903053=2130903053;
    public static final int Res2130903054=2130903054;
    public static final int Res2130903055=2130903055;
    public static final int Res2130903056=2130903056;
    public static final int Res2130903057=2130903057;
    public static final int Res2130903058=2130903058;
    public static final int Res2130903059=2130903059;
    public static final int Res2130903060=2130903060;
    public static final int Res2130903061=2130903061;
    public static final int Res2130903062=2130903062;
    public static final int Res2130903063=2130903063;
    public static final int Res2130903064=2130903064;
    public static final int Res2130903065=2130903065;
  }
