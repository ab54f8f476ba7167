/*
 * Translates raw integer codes from four families (billing errors, purchase status, restore
 * status, consume status) into distinct negative codes, each family in its own band. Each map is
 * filled once in a static initializer into a local Hashtable and then published only as a
 * read-only view. The same raw number means different things in different maps, so a caller must
 * look it up in the map for the step that produced it. A code not listed in a map yields null from
 * get, and a null key makes the Hashtable throw NullPointerException.
 */
package com.solsatra.android.GAND.GloftHA46.iab;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;

public class GlShopErrorCodes {

	// Billing error codes and their mapped values in billingErrorMap
	public static final int BILLING_ERROR_NEG1 = -1;
	public static final int BILLING_ERROR_NEG3 = -3;
	public static final int BILLING_ERROR_NEG5 = -5;
	public static final int BILLING_ERROR_NEG7 = -7;
	public static final int BILLING_ERROR_NEG9 = -9;
	public static final int BILLING_ERROR_NEG3001 = -3001;
	public static final int BILLING_ERROR_NEG11 = -11;
	public static final int BILLING_ERROR_NEG13 = -13;
	public static final int BILLING_ERROR_NEG15 = -15;
	public static final int BILLING_ERROR_NEG43 = -43;
	public static final int BILLING_ERROR_NEG3002 = -3002;
	/**
	 * Holds 11 entries. Unboxing the result of get into an int throws NullPointerException when
	 * the code is not one of the listed keys.
	 */
	public static final Map<Integer, Integer> billingErrorMap;
	static {
		// tempMap is local, so once it is wrapped the read-only view is the only way to reach
		// these entries.
		Map<Integer, Integer> tempMap = new Hashtable<>( );
		// Values go down by one in listing order, not by key: -1 gives -4000, -9 gives -4004, and
		// -3001, listed next, takes -4005 ahead of -11.
		tempMap.put(BILLING_ERROR_NEG1, -4000);
		tempMap.put(BILLING_ERROR_NEG3, -4001);
		tempMap.put(BILLING_ERROR_NEG5, -4002);
		tempMap.put(BILLING_ERROR_NEG7, -4003);
		tempMap.put(BILLING_ERROR_NEG9, -4004);
		tempMap.put(BILLING_ERROR_NEG3001, -4005);
		tempMap.put(BILLING_ERROR_NEG11, -4006);
		tempMap.put(BILLING_ERROR_NEG13, -4007);
		tempMap.put(BILLING_ERROR_NEG15, -4008);
		// Because of this entry the map never produces -4009, and a result of -43 falls outside
		// the -4000 to -4010 band, so a range check on results would not catch it.
		tempMap.put(BILLING_ERROR_NEG43, BILLING_ERROR_NEG43);	// passed through unchanged
		// Numbering resumes at -4010, leaving the skipped -4009 slot empty.
		tempMap.put(BILLING_ERROR_NEG3002, -4010);
		// Any put, remove or clear on this view throws UnsupportedOperationException.
		billingErrorMap = Collections.unmodifiableMap(tempMap);
	}

	// Purchase status codes and their mapped values in purchaseStatusMap
	public static final int PURCHASE_STATUS_1 = 1;
	public static final int PURCHASE_STATUS_2 = 2;
	public static final int PURCHASE_STATUS_3 = 3;
	public static final int PURCHASE_STATUS_4 = 4;
	public static final int PURCHASE_STATUS_6 = 6;
	public static final int PURCHASE_STATUS_7 = 7;
	public static final int PURCHASE_STATUS_8 = 8;
	public static final int PURCHASE_STATUS_9 = 9;
	public static final int PURCHASE_STATUS_10 = 10;
	public static final int PURCHASE_STATUS_11 = 11;
	public static final int PURCHASE_STATUS_12 = 12;
	public static final int PURCHASE_STATUS_13 = 13;
	public static final int PURCHASE_STATUS_19 = 19;
	public static final int PURCHASE_STATUS_20 = 20;
	public static final int PURCHASE_STATUS_21 = 21;
	public static final int PURCHASE_STATUS_22 = 22;
	public static final int PURCHASE_STATUS_23 = 23;
	public static final int PURCHASE_STATUS_24 = 24;
	public static final int PURCHASE_STATUS_25 = 25;
	public static final int PURCHASE_STATUS_26 = 26;
	public static final int PURCHASE_STATUS_NEG2 = -2;
	public static final int PURCHASE_STATUS_NEG100 = -100;
	public static final int PURCHASE_STATUS_40 = 40;
	/**
	 * Holds 23 keys mapped onto the unbroken range -4020 to -4042. Keys 5 and 14 through 18 are
	 * absent, so get(5) returns null here even though the restore map lists 5.
	 */
	public static final Map<Integer, Integer> purchaseStatusMap;
	static {
		Map<Integer, Integer> tempMap = new Hashtable<>( );
		// The order of these puts sets each value: -2, -100 and 40 come last and receive -4040,
		// -4041 and -4042.
		tempMap.put(PURCHASE_STATUS_1, -4020);
		tempMap.put(PURCHASE_STATUS_2, -4021);
		tempMap.put(PURCHASE_STATUS_3, -4022);
		tempMap.put(PURCHASE_STATUS_4, -4023);
		tempMap.put(PURCHASE_STATUS_6, -4024);
		tempMap.put(PURCHASE_STATUS_7, -4025);
		tempMap.put(PURCHASE_STATUS_8, -4026);
		tempMap.put(PURCHASE_STATUS_9, -4027);
		tempMap.put(PURCHASE_STATUS_10, -4028);
		tempMap.put(PURCHASE_STATUS_11, -4029);
		tempMap.put(PURCHASE_STATUS_12, -4030);
		tempMap.put(PURCHASE_STATUS_13, -4031);
		tempMap.put(PURCHASE_STATUS_19, -4032);
		tempMap.put(PURCHASE_STATUS_20, -4033);
		tempMap.put(PURCHASE_STATUS_21, -4034);
		tempMap.put(PURCHASE_STATUS_22, -4035);
		tempMap.put(PURCHASE_STATUS_23, -4036);
		tempMap.put(PURCHASE_STATUS_24, -4037);
		tempMap.put(PURCHASE_STATUS_25, -4038);
		tempMap.put(PURCHASE_STATUS_26, -4039);
		tempMap.put(PURCHASE_STATUS_NEG2, -4040);
		tempMap.put(PURCHASE_STATUS_NEG100, -4041);
		tempMap.put(PURCHASE_STATUS_40, -4042);
		// The same read-only wrapping as the billing map applies here.
		purchaseStatusMap = Collections.unmodifiableMap(tempMap);
	}

	// Restore status codes and their mapped values in restoreStatusMap
	public static final int RESTORE_STATUS_1 = 1;
	public static final int RESTORE_STATUS_2 = 2;
	public static final int RESTORE_STATUS_3 = 3;
	public static final int RESTORE_STATUS_4 = 4;
	public static final int RESTORE_STATUS_5 = 5;
	public static final int RESTORE_STATUS_6 = 6;
	public static final int RESTORE_STATUS_7 = 7;
	public static final int RESTORE_STATUS_8 = 8;
	public static final int RESTORE_STATUS_9 = 9;
	public static final int RESTORE_STATUS_10 = 10;
	public static final int RESTORE_STATUS_11 = 11;
	public static final int RESTORE_STATUS_12 = 12;
	public static final int RESTORE_STATUS_13 = 13;
	public static final int RESTORE_STATUS_21 = 21;
	public static final int RESTORE_STATUS_22 = 22;
	public static final int RESTORE_STATUS_23 = 23;
	public static final int RESTORE_STATUS_24 = 24;
	public static final int RESTORE_STATUS_25 = 25;
	public static final int RESTORE_STATUS_26 = 26;
	public static final int RESTORE_STATUS_27 = 27;
	public static final int RESTORE_STATUS_28 = 28;
	public static final int RESTORE_STATUS_NEG2 = -2;
	public static final int RESTORE_STATUS_NEG100 = -100;
	public static final int RESTORE_STATUS_40 = 40;
	/**
	 * Holds 24 keys mapped onto -4050 to -4073. Compared with the purchase map, it adds 5, 27 and
	 * 28 and lacks 19 and 20.
	 */
	public static final Map<Integer, Integer> restoreStatusMap;
	static {
		Map<Integer, Integer> tempMap = new Hashtable<>( );
		// Key 1 resolves to -4020 in the purchase map, -4050 here and -4081 in the consume map, so
		// picking the wrong map gives a valid-looking but wrong code.
		tempMap.put(RESTORE_STATUS_1, -4050);
		tempMap.put(RESTORE_STATUS_2, -4051);
		tempMap.put(RESTORE_STATUS_3, -4052);
		tempMap.put(RESTORE_STATUS_4, -4053);
		tempMap.put(RESTORE_STATUS_5, -4054);
		tempMap.put(RESTORE_STATUS_6, -4055);
		tempMap.put(RESTORE_STATUS_7, -4056);
		tempMap.put(RESTORE_STATUS_8, -4057);
		tempMap.put(RESTORE_STATUS_9, -4058);
		tempMap.put(RESTORE_STATUS_10, -4059);
		tempMap.put(RESTORE_STATUS_11, -4060);
		tempMap.put(RESTORE_STATUS_12, -4061);
		tempMap.put(RESTORE_STATUS_13, -4062);
		tempMap.put(RESTORE_STATUS_21, -4063);
		tempMap.put(RESTORE_STATUS_22, -4064);
		tempMap.put(RESTORE_STATUS_23, -4065);
		tempMap.put(RESTORE_STATUS_24, -4066);
		tempMap.put(RESTORE_STATUS_25, -4067);
		tempMap.put(RESTORE_STATUS_26, -4068);
		tempMap.put(RESTORE_STATUS_27, -4069);
		tempMap.put(RESTORE_STATUS_28, -4070);
		tempMap.put(RESTORE_STATUS_NEG2, -4071);
		tempMap.put(RESTORE_STATUS_NEG100, -4072);
		tempMap.put(RESTORE_STATUS_40, -4073);
		// Like the other maps, this one is read-only after class initialization.
		restoreStatusMap = Collections.unmodifiableMap(tempMap);
	}

	// Consume status codes and their mapped values in consumeStatusMap
	public static final int CONSUME_STATUS_0 = 0;
	public static final int CONSUME_STATUS_1 = 1;
	public static final int CONSUME_STATUS_2 = 2;
	public static final int CONSUME_STATUS_3 = 3;
	public static final int CONSUME_STATUS_4 = 4;
	public static final int CONSUME_STATUS_5 = 5;
	public static final int CONSUME_STATUS_9 = 9;
	public static final int CONSUME_STATUS_10 = 10;
	public static final int CONSUME_STATUS_11 = 11;
	public static final int CONSUME_STATUS_12 = 12;
	public static final int CONSUME_STATUS_13 = 13;
	public static final int CONSUME_STATUS_NEG2 = -2;
	public static final int CONSUME_STATUS_NEG100 = -100;
	public static final int CONSUME_STATUS_40 = 40;
	/**
	 * Holds 14 keys mapped onto -4080 to -4093. Keys 6, 7 and 8 are absent.
	 */
	public static final Map<Integer, Integer> consumeStatusMap;
	static {
		Map<Integer, Integer> tempMap = new Hashtable<>( );
		// A status of 0 is translated like every other key here, so a lookup in this map never
		// passes 0 through unchanged.
		tempMap.put(CONSUME_STATUS_0, -4080);
		tempMap.put(CONSUME_STATUS_1, -4081);
		tempMap.put(CONSUME_STATUS_2, -4082);
		tempMap.put(CONSUME_STATUS_3, -4083);
		tempMap.put(CONSUME_STATUS_4, -4084);
		tempMap.put(CONSUME_STATUS_5, -4085);
		tempMap.put(CONSUME_STATUS_9, -4086);
		tempMap.put(CONSUME_STATUS_10, -4087);
		tempMap.put(CONSUME_STATUS_11, -4088);
		tempMap.put(CONSUME_STATUS_12, -4089);
		tempMap.put(CONSUME_STATUS_13, -4090);
		tempMap.put(CONSUME_STATUS_NEG2, -4091);
		tempMap.put(CONSUME_STATUS_NEG100, -4092);
		tempMap.put(CONSUME_STATUS_40, -4093);
		// This wrap must run before the alias fields below are initialized. Static initializers
		// run in textual order, so aliases declared above this block would copy a field that is
		// still null.
		consumeStatusMap = Collections.unmodifiableMap(tempMap);
	}

	// Names the SMS purchase tasks look up: the code request step uses the purchase codes, the
	// payment check step the consume codes (the only map with key 0).
	public static final Map<Integer, Integer> paymentCheckErrors = consumeStatusMap, confirmErrorCodes = consumeStatusMap,
			smsRequestErrors = purchaseStatusMap, requestErrorCodes = purchaseStatusMap;
}
