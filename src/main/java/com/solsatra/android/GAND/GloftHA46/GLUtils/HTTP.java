/*
 * Runs a single request on a new thread and reports the outcome through volatile flags. Callers
 * call start, poll isFinished, then check hasFailed and read response. finished is written last,
 * in finally, so once it reads true, failed, status and response are settled for the reading
 * thread.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * One HTTP(S) request run on its own thread: a GET, or a form POST when a body is given. It always
 * ends finished, with failed set on any exception, timeout or status other than 200.
 */
public class HTTP implements Runnable
{
    /**
     * These timeouts are read when each request runs, so a change affects only requests run
     * afterwards.
     */
    static int connectTimeout = 10000;

    static int readTimeout = 20000;

    // body of a 200 answer; null when none was read
    public String response;

    /**
     * Stays 0 when no answer arrived.
     */
    int status;

    final String url;

    /**
     * Null means a GET; any non-null body, even "", makes a POST.
     */
    final String body;

    private volatile boolean finished = false;

    private volatile boolean failed = false;

    public HTTP(final String url, final String body)
    {
        this.url = url;
        this.body = body;
    }

    /**
     * A thread that cannot be started marks the request finished and failed at once, so pollers do
     * not wait forever.
     */
    void start()
    {
        try
        {
            new Thread(this).start();
        }
        catch (Throwable t)
        {
            failed = true;
            finished = true;
        }
    }

    boolean isFinished()
    {
        return finished;
    }

    public boolean hasFailed()
    {
        return failed;
    }

    @Override
    public void run()
    {
        HttpURLConnection c = null;
        try
        {
            c = (HttpURLConnection) new URL(url).openConnection();
            // HTTPS connections get a socket factory and hostname verifier built here from
            // SystemTrustManager and SystemHostnameVerifier, in place of the defaults.
            if (c instanceof HttpsURLConnection)
            {
                SSLContext ssl = SSLContext.getInstance("TLS");
                // Null key managers and a null SecureRandom select the defaults.
                ssl.init(null, new TrustManager[] { new SystemTrustManager(this) }, null);
                ((HttpsURLConnection) c).setSSLSocketFactory(ssl.getSocketFactory());
                ((HttpsURLConnection) c).setHostnameVerifier(new SystemHostnameVerifier(this));
            }
            c.setConnectTimeout(connectTimeout);
            c.setReadTimeout(readTimeout);

            if (body != null)
            {
                // The method and output must be set before getOutputStream, which opens the
                // connection.
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = c.getOutputStream();
                // The body is sent as UTF-8 bytes exactly as given, so it must already be
                // form-encoded.
                os.write(body.getBytes(StandardCharsets.UTF_8));
                os.close();
            }

            status = c.getResponseCode();
            // Any status other than 200, for example 201 or 404, counts as failure and leaves
            // response null.
            failed = status != HttpURLConnection.HTTP_OK;
            if (!failed)
                response = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        catch (Throwable t)
        {
            // Catching Throwable also catches errors, so no exception thrown in the request or
            // read can escape run.
            failed = true;
        }
        finally
        {
            if (c != null)
                c.disconnect();
            finished = true;
        }
    }

} // end class HTTP
