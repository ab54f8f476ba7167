/*
 * Holds the view a payment screen shows and builds the signed status request. buildStatusCommand
 * signs the merchant-id and trx-id fields through NetworkClient.signedQuery, and a null id is left
 * out of the query.
 */
package remote;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class Presenter {

    private final View view;

    public Presenter(View view) {

        this.view = view;

    }

    /**
     * The signed status request for a transaction.
     */
    public static String buildStatusCommand(String url, String transactionId, String clientId, String apiKey) {

        // Example: clientId "m1" and transactionId "t1" give url +
        // "?merchant-id=m1&trx-id=t1&sig=" followed by 64 hex characters.
        Map<String, String> params = new HashMap<>();
        params.put("merchant-id", clientId);
        params.put("trx-id", transactionId);

        return url + "?" + NetworkClient.signedQuery(params, apiKey);

    }

    public View getView() {

        return view;

    }

}
