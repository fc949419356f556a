/*
 * Runs one HTTP request per call on a new background thread and reports back through
 * ResultListener on the main looper. encode turns the optional parameter map into a form body, and
 * the presence of that body makes the request a POST; read drains the response into a UTF-8
 * string. If a wait message is given, a dialog is shown before the thread starts and dismissed on
 * the main thread just before the listener runs.
 */
package http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import utils.StringUtils;

/**
 * 网络请求：参数为空时 GET，否则以表单 POST；结果回到主线程。
 */
public class ApiClient {

    public static void requestNetHandle(Context context, final String url, String waitMsg, Map<String, Object> params, final ResultListener listener) {
        // A null or whitespace-only waitMsg skips the dialog, and pd stays null so the callback
        // knows there is nothing to dismiss.
        final ProgressDialog pd = StringUtils.isEmpty(waitMsg) ? null : AppConfig.showWaiting(waitMsg, context);
        // Encoded on the caller's thread before the worker starts. An empty map gives "", which is
        // not null, so the request is still sent as a POST with an empty body.
        final String form = params == null ? null : encode(params);
        // Bound to the main looper, so callbacks reach the UI thread even when requestNetHandle is
        // called from another thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                String error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // Timeouts are in milliseconds: 10 s to connect and 15 s per read. Exceeding
                    // either throws an exception that ends in the catch below.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    if (form != null) {
                        // setDoOutput turns the request into a POST and must come before
                        // getOutputStream.
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    }
                    // getResponseCode sends the request if it has not gone out yet and blocks
                    // until the status line arrives.
                    int code = conn.getResponseCode();
                    // Only 200 counts as success; a 201 or 204, for example, still produces an
                    // error text with the code, and its body is not read.
                    if (code == HttpURLConnection.HTTP_OK) {
                        body = read(conn.getInputStream());
                    } else {
                        error = "请求失败:" + code + " " + conn.getResponseMessage();
                    }
                } catch (Exception e) {
                    // Any exception, from a malformed URL to a timeout or a failed read, becomes
                    // error text; if getMessage returns null, the text ends in null.
                    error = "网络连接失败:" + e.getMessage();
                }
                // Final copies let the posted Runnable capture the values, and exactly one of
                // result and msg is non-null.
                final String result = body;
                final String msg = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pd != null) {
                            pd.dismiss();
                        }
                        // Success is decided only by result being non-null, so an empty 200
                        // response still calls onSuccess with "".
                        if (result != null) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(msg);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Joins entries as key=value pairs separated by &, percent-encoding both sides in UTF-8 and
     * following the map's iteration order; for example {a: 1, b: "x y"} gives a=1&b=x+y. A null
     * value is sent as the text null.
     */
    private static String encode(Map<String, Object> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 support is guaranteed by the Java platform, so this is rethrown unchecked
            // rather than declared.
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    /**
     * Copies the stream in 4 KB chunks until read returns -1, then decodes all the bytes at once,
     * so a multi-byte UTF-8 character split across two chunks stays intact.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
