/*
 * Runs a GET for a base URL plus a path on a fresh thread and hands the outcome to a
 * RequestCallback. Any HTTP status, errors included, becomes a ResponseInfo, while exceptions from
 * connecting or reading go to onFailure.
 */
package com.ixdetec.sop.api.client;

import com.ixdetec.sop.api.models.ResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseRequest {

    /**
     * Read once when the class is initialized, so the system property must be set before first
     * use; changing it later has no effect.
     */
    static String baseUrl = System.getProperty("sop.api.url", "http://localhost");

    /**
     * GETs baseUrl + path on a new thread; the callback runs on that thread.
     */
    protected void request(final String path, final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
                    int code = conn.getResponseCode();
                    // Codes of 400 and above read the error stream instead, so a 404 still reaches
                    // onResponse with its body; a null stream leaves the body empty.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] buf = new byte[4096];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                    }
                    info = new ResponseInfo(code, conn.getResponseMessage(), out.toString("UTF-8"));
                    conn.disconnect();
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                // Called outside the try, so an exception thrown by onResponse is not passed to
                // onFailure.
                callback.onResponse(info);
            }
        }).start();
    }
}
