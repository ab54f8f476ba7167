/*
 * Named integer constants for result codes and small values. CODE_200_B repeats 200 and VALUE_1_B
 * repeats 1, so each of those pairs compares equal.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

public final class ResultCodes
{
	public static final int CODE_100 =					100;
	
	public static final int CODE_200 =					200;
	
	public static final int CODE_200_B =				200;
	
	public static final int CODE_400 =					400;
	
	public static final int CODE_500 =					500;
	
	public static final int CODE_600 =					600;
	
	public static final int CODE_64206 =				64206;
	
	public static final int VALUE_1 =					1;
	
	public static final int VALUE_1_B =					1;
	
	public static final int VALUE_2 =					2;

} // end class ResultCodes
