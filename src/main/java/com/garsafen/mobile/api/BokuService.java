/*
 * Offers two static lookups that send a request and wait for the answer, each built from a
 * Settings URL and sent through a NetworkClient created with the client password. Both validate
 * their input first, catch every exception and turn any failure into a fixed error value instead
 * of throwing, so callers always get a non-null answer. checkNetworkAvailability also gathers SIM
 * and handset data to ask whether payment is available; checkTransactionStatus reports a
 * transaction's result code and message.
 */
package com.garsafen.mobile.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import availability.AvailabilityResponse;
import com.garsafen.mobile.android.DeviceInfo;
import core.BasicTransactionStatus;
import core.Settings;
import handlers.ResponseHandler;
import remote.NetworkClient;
import remote.Presenter;
import response.Response;
import sim.SimInfo;
import sim.SimNotReadyException;
import status.StatusResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * The Boku Service class implements methods that can be called
 * by external applications
 */
public class BokuService {

    private static final String logTag = BokuService.class.getSimpleName();

    /**
     * Returns ERROR on bad parameters, an unready SIM, an unexpected or empty response, or any
     * exception; otherwise it returns the availability the server reported.
     */
    public static BokuAvailability checkNetworkAvailability(Context context, CharSequence clientId, CharSequence clientPassword, CharSequence serviceKey) {

        BokuAvailability returnAvailability = null;

        try {
            // Check parameters
            if (context == null
                    || DeviceInfo.isEmpty(String.valueOf(clientId))
                    || DeviceInfo.isEmpty(String.valueOf(clientPassword))
                    || DeviceInfo.isEmpty(String.valueOf(serviceKey))) {

                Log.e(logTag, "Invalid Parameters passed in");
                return BokuAvailability.ERROR;

            } else {

                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                // With no active network this is null, and it is passed to DeviceInfo as is.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                DeviceInfo deviceInfo = new DeviceInfo(context.getContentResolver(), networkInfo);

                SimInfo simRetriever = new SimInfo();

                // An unready SIM gets its own log message but the same ERROR result as every other
                // failure.
                try {
                    simRetriever.load(context);
                } catch (SimNotReadyException e) {
                    Log.e(logTag, "Sim Card not ready");
                    return BokuAvailability.ERROR;
                }

                NetworkClient networkUtility = new NetworkClient(String.valueOf(clientPassword));
                // The endpoint comes from the shared Settings instance, not from the caller.
                String url = Settings.getInstance().getPrepareUrl();

                String handsetData = deviceInfo.getHandsetData();
                // SIM values and handset data are sent under fixed parameter names; the password
                // is not added as a parameter but is given to buildPrepareCommand separately.
                Map<String, String> params = new HashMap<>();
                params.put("merchant-id", String.valueOf(clientId));
                params.put("service-id", String.valueOf(serviceKey));
                params.put("mcc", simRetriever.getMcc());
                params.put("mnc", simRetriever.getMnc());
                params.put("msisdn", simRetriever.getMsisdn());
                params.put("handset-data", handsetData);

                String bokuPrepareCommand = ResponseHandler.buildPrepareCommand(
                        url,
                        params,
                        String.valueOf(clientPassword)
                );

                Response bokuPrepareResponse = networkUtility.requestAvailability(bokuPrepareCommand);

                // The response must be an AvailabilityResponse; a null availability inside it also
                // maps to ERROR.
                if (bokuPrepareResponse != null && bokuPrepareResponse instanceof AvailabilityResponse) {
                    returnAvailability = ((AvailabilityResponse) bokuPrepareResponse).getAvailability();
                    if (returnAvailability == null) {
                        returnAvailability = BokuAvailability.ERROR;
                    }
                } else {
                    Log.e(logTag, "Error. Cannot pull availability info.");
                    returnAvailability = BokuAvailability.ERROR;
                }
            }

        } catch (Exception ex) {

            Log.e(logTag, "Error", ex);
            returnAvailability = BokuAvailability.ERROR;

        }

        return returnAvailability;

    }

    /**
     * Check the status of a transaction.
     *
     * @param context         The context of the calling application
     * @param clientId        Client id
     * @param clientPassword  Client password key
     * @param transactionId   The transaction to check the status of
     * @return                An entity representing the status of the transaction
     */
    public static TransactionStatus checkTransactionStatus(Context context, CharSequence clientId, CharSequence clientPassword, CharSequence transactionId) {

        TransactionStatus returnStatus = null;

        try {
            // Check parameters
            if (context ==  null
                    || DeviceInfo.isEmpty(String.valueOf(clientId))
                    || DeviceInfo.isEmpty(String.valueOf(clientPassword))
                    || DeviceInfo.isEmpty(String.valueOf(transactionId))) {

                Log.e(logTag, "Invalid Parameters passed in");
                // Statuses produced locally all use result code -1 and differ only in their
                // message: Invalid Parameters, Network Error or Error.
                return new BasicTransactionStatus(String.valueOf(transactionId), "-1", "Invalid Parameters");

            } else {

                NetworkClient networkUtility = new NetworkClient(String.valueOf(clientPassword));
                String url = Settings.getInstance().getStatusUrl();
                String transactionCommand = Presenter.buildStatusCommand(
                        url,
                        String.valueOf(transactionId),
                        String.valueOf(clientId),
                        String.valueOf(clientPassword));

                Response bokuResponse = networkUtility.requestStatus(transactionCommand);

                if (bokuResponse != null && bokuResponse instanceof StatusResponse) {

                    // The server's result code is converted to a string whatever its type; the
                    // transaction id is echoed from the caller.
                    returnStatus = new BasicTransactionStatus(String.valueOf(transactionId), String.valueOf(bokuResponse.getResultCode()),
                            bokuResponse.getResultMessage());

                } else {
                    Log.e(logTag, "Error. Cannot pull status info.");
                    returnStatus = new BasicTransactionStatus(String.valueOf(transactionId), "-1", "Network Error");
                }

            }

        } catch (Exception ex) {
            Log.e(logTag, "Error. Problem checking transaction status", ex);
            returnStatus = new BasicTransactionStatus(String.valueOf(transactionId), "-1", "Error");
        }

        return returnStatus;

    }

}
