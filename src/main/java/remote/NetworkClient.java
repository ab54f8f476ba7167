/*
 * Sends a prebuilt request address over HTTP, parses the form-encoded reply into fields, checks
 * its signature, and turns it into an availability or status response. Callers first build the
 * address with signedQuery, through ResponseHandler.buildPrepareCommand or
 * Presenter.buildStatusCommand. They then pass it to requestAvailability or requestStatus. Both go
 * through request, which returns null for any refused or unverified reply, and they pass that null
 * on. Replies are verified with the api key given to the constructor.
 */
package remote;

import availability.AvailabilityResponse;
import com.garsafen.mobile.api.BokuAvailability;
import response.Response;
import status.StatusResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HTTP to the carrier-billing server. Requests and replies are form-encoded fields, signed by a "sig"
 * field: hex HMAC-SHA256, keyed with the api key, of the other fields sorted by name (name=value joined by &).
 */
public class NetworkClient {

    /**
     * Applied separately to connecting and to reading, so one request can wait about 30 seconds in
     * all before a SocketTimeoutException.
     */
    private static final int TIMEOUT_MS = 15000;

    private final String apiKey;

    public NetworkClient(String apiKey) {

        this.apiKey = apiKey;

    }

    /**
     * The fields (null values left out) as a signed query string.
     */
    public static String signedQuery(Map<String, String> params, String apiKey) {

        // Example: {b="2", a="x y", c=null} becomes "a=x+y&b=2", because keys are sorted, null
        // values are dropped and spaces are encoded as "+".
        String query = canonical(params);
        // The signature is 32 HMAC bytes written as 64 lowercase hex characters.
        return query + "&sig=" + sign(query, apiKey);

    }

    public Response requestAvailability(String command) throws IOException {

        Map<String, String> reply = request(command);

        // A refused or unverified reply reaches the caller as null, not as a response.
        if (reply == null) {
            return null;
        }

        BokuAvailability availability = null;
        try {
            // A missing field becomes the text "null" through String.valueOf, which no constant
            // matches. valueOf then throws, so availability stays null, the same as for any
            // unrecognised or differently cased name.
            availability = BokuAvailability.valueOf(String.valueOf(reply.get("availability")));
        } catch (IllegalArgumentException e) {
            // an unknown answer leaves it null
        }

        return new AvailabilityResponse(resultCode(reply), reply.get("result-message"), availability);

    }

    public Response requestStatus(String command) throws IOException {

        Map<String, String> reply = request(command);
        return reply == null ? null : new StatusResponse(resultCode(reply), reply.get("result-message"));

    }

    /**
     * The reply's fields, or null when the server refused the request or the reply's signature is wrong.
     */
    private Map<String, String> request(String command) throws IOException {

        // openConnection does not connect yet; getResponseCode below sends the request and may
        // throw IOException, which reaches the caller after disconnect.
        HttpURLConnection connection = (HttpURLConnection) new URL(command).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);

        try {

            // Any final status other than 200 gives null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, and the loop also stops on a read of 0 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            // trim removes trailing newlines that would otherwise end up in the last field's
            // value.
            String body = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();

            Map<String, String> fields = new HashMap<>();
            for (String part : body.split("&")) {
                int eq = part.indexOf('=');
                // Only the first '=' splits a part, so "a=b=c" stores a as "b=c". Parts with no
                // '=' or an empty name (eq 0) are skipped, and a repeated name keeps its last
                // value.
                if (eq > 0) {
                    fields.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
                }
            }

            // The signature is removed before recomputing because it is not part of the signed
            // data. A reply without "sig" compares against null and fails.
            String sig = fields.remove("sig");
            // canonical re-sorts and re-encodes the fields, so the order in which the server sent
            // them does not matter.
            return sign(canonical(fields), apiKey).equals(sig) ? fields : null;

        } finally {
            connection.disconnect();
        }

    }

    private static int resultCode(Map<String, String> reply) {

        // A missing "result-code" becomes "null", so this, like any non-numeric value, throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(reply.get("result-code")));

    }

    private static String canonical(Map<String, String> params) {

        StringBuilder sb = new StringBuilder();

        try {
            // The TreeMap copy orders keys by String's natural order, so for example "merchant-id"
            // comes before "trx-id" whatever order the map held them in.
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                if (e.getValue() != null) {
                    // The '&' separator is added only after the first entry, so there is no
                    // leading separator.
                    sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                }
            }
        } catch (IOException e) {
            // UTF-8 is always supported by the platform, so UnsupportedEncodingException cannot
            // occur here; it is wrapped only to satisfy the checked signature.
            throw new IllegalStateException(e);
        }

        return sb.toString();

    }

    private static String sign(String data, String apiKey) {

        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(apiKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                // %02x formats a byte's unsigned value, so -1 becomes "ff" and 5 becomes "05".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure, such as an unknown algorithm or a null key, surfaces unchecked as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }

    }

}
