/*
 * Holds integer constants, none of which is referenced in the code shown here. Because they are
 * compile-time constants, Java copies their values into any class that uses them. Changing a value
 * here therefore takes effect in a using class only once that class is recompiled.
 */
package com.solsatra.android.GAND.GloftHA46;

/**
 * The 62 fields cover every integer from 2131034112 to 2131034173, each used exactly once. A new
 * constant given one of these values would duplicate an existing one.
 */
public final class ResourceIds {
    /**
     * Fields are ordered by name, not by value.
     */
    public static final int resIdA = 2131034135;
    public static final int resIdAa = 2131034155;
    public static final int resIdAb = 2131034158;
    public static final int resIdAc = 2131034161;
    public static final int resIdAd = 2131034162;
    public static final int resIdAe = 2131034157;
    public static final int resIdAf = 2131034165;
    public static final int resIdAg = 2131034166;
    public static final int resIdAh = 2131034167;
    public static final int resIdAi = 2131034168;
    /**
     * resIdAj holds the largest value in the set.
     */
    public static final int resIdAj = 2131034173;
    public static final int resIdB = 2131034137;
    public static final int resIdC = 2131034140;
    public static final int resIdD = 2131034143;
    public static final int resIdE = 2131034141;
    public static final int resIdF = 2131034142;
    public static final int resIdG = 2131034128;
    public static final int resIdH = 2131034145;
    public static final int resIdI = 2131034146;
    public static final int resIdJ = 2131034144;
    public static final int resIdK = 2131034129;
    public static final int resIdL = 2131034131;
    public static final int resIdLowerA = 2131034125;
    public static final int resIdLowerB = 2131034124;
    public static final int resIdLowerC = 2131034123;
    public static final int resIdLowerD = 2131034164;
    public static final int resIdLowerE = 2131034152;
    public static final int resIdLowerF = 2131034153;
    public static final int resIdLowerG = 2131034163;
    /**
     * resIdLowerH holds the smallest value in the set.
     */
    public static final int resIdLowerH = 2131034112;
    public static final int resIdLowerI = 2131034169;
    public static final int resIdLowerJ = 2131034170;
    public static final int resIdLowerK = 2131034120;
    public static final int resIdLowerL = 2131034119;
    public static final int resIdLowerM = 2131034122;
    public static final int resIdLowerN = 2131034121;
    public static final int resIdLowerO = 2131034117;
    public static final int resIdLowerP = 2131034118;
    public static final int resIdLowerQ = 2131034115;
    public static final int resIdLowerR = 2131034114;
    public static final int resIdLowerS = 2131034113;
    public static final int resIdLowerT = 2131034116;
    public static final int resIdLowerU = 2131034171;
    public static final int resIdLowerV = 2131034172;
    public static final int resIdLowerW = 2131034136;
    public static final int resIdLowerX = 2131034127;
    public static final int resIdLowerY = 2131034139;
    public static final int resIdLowerZ = 2131034138;
    public static final int resIdM = 2131034134;
    public static final int resIdN = 2131034130;
    public static final int resIdO = 2131034132;
    public static final int resIdP = 2131034126;
    public static final int resIdQ = 2131034133;
    public static final int resIdR = 2131034147;
    public static final int resIdS = 2131034148;
    public static final int resIdT = 2131034149;
    public static final int resIdU = 2131034150;
    public static final int resIdV = 2131034151;
    public static final int resIdW = 2131034159;
    public static final int resIdX = 2131034154;
    public static final int resIdY = 2131034160;
    public static final int resIdZ = 2131034156;
}
