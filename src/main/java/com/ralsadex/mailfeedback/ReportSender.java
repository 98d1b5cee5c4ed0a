/*
 * Sends crash report fields to a URL as a form-encoded POST and logs the server's reply. post
 * builds the body from the map, opens the connection through openTrustedConnection, writes the
 * body, then reads the response line by line into the log before disconnecting. HTTPS connections
 * get their own TLS socket factory, and connect and read both time out after three seconds.
 */
package com.ralsadex.mailfeedback;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

class ReportSender {

    private static final int TIMEOUT_MS = 3000;
    private static final String TAG = "ACRA";

    /**
     * Every key and value in parameters must be a String or the cast throws ClassCastException,
     * and a null value makes URLEncoder throw. For example, {a: "x y"} becomes the body a=x+y, and
     * further pairs are joined with '&'.
     */
    static void post(Map<?, ?> parameters, URL url) throws UnsupportedEncodingException,
            IOException, KeyManagementException, NoSuchAlgorithmException {
        final URLConnection connection = openTrustedConnection(url);

        final StringBuilder content = new StringBuilder();

        for (Iterator<?> keys = parameters.keySet().iterator(); keys.hasNext(); ) {
            if (content.length() != 0) {
                content.append('&');
            }
            String key = (String) keys.next();
            content.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode((String) parameters.get(key), "UTF-8"));
        }

        // Must be set before getOutputStream is called; on an HttpURLConnection it also turns the
        // request into a POST.
        connection.setDoOutput(true);

        try {
            final OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
            try {
                Log.d(TAG, "Posting crash report data");
                writer.write(content.toString());
                writer.flush();
            } finally {
                writer.close();
            }

            Log.d(TAG, "Reading response");
            String line;
            // Reading the input stream completes the exchange; an HTTP error status makes
            // getInputStream throw IOException, which reaches the caller after the finally block
            // disconnects.
            final BufferedReader reader = new BufferedReader(new InputStreamReader(connection
                    .getInputStream()));
            try {
                while (null != (line = reader.readLine())) {
                    Log.d(TAG, line);
                }
            } finally {
                reader.close();
            }
        } finally {
            // Runs even when writing or reading fails, so the connection is released before any
            // exception propagates.
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private static URLConnection openTrustedConnection(URL url) throws IOException,
            NoSuchAlgorithmException, KeyManagementException {
        URLConnection connection = url.openConnection();

        if (connection instanceof HttpsURLConnection) {
            // Setup SSL Socket Factory with the platform's default certificate validation
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // The empty key-manager array means no client certificate is offered.
            sslContext.init(new KeyManager[0], null, new SecureRandom());
            final SSLSocketFactory sf = sslContext.getSocketFactory();

            HttpsURLConnection co = (HttpsURLConnection) connection;
            co.setSSLSocketFactory(sf);
        }
        // Applied to every connection type, not only HTTPS.
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);

        return connection;
    }
}
