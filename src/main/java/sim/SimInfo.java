/*
 * Reads the SIM's mobile country code, network code and line number. Until load succeeds, every
 * getter returns null.
 */
package sim;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimInfo {

    private String mcc;
    private String mnc;
    private String msisdn;

    public void load(Context context) throws SimNotReadyException {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // A missing telephony service and a SIM in any state other than ready are both reported as
        // SimNotReadyException.
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            throw new SimNotReadyException("SIM not ready");
        }

        String operator = tm.getSimOperator();

        // Operator codes have at least five digits, three for the country and the rest for the
        // network.
        if (operator == null || operator.length() < 5) {
            throw new SimNotReadyException("No SIM operator");
        }

        // Example: "00101" gives mcc "001" and mnc "01". A six-digit code leaves three digits for
        // mnc.
        this.mcc = operator.substring(0, 3);
        this.mnc = operator.substring(3);
        this.msisdn = tm.getLine1Number();

    }

    public String getMcc() {

        return mcc;

    }

    public String getMnc() {

        return mnc;

    }

    public String getMsisdn() {

        return msisdn;

    }

}
