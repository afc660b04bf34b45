/*
 * Sends one form-encoded request per call to the configured server URL plus an action path, on a
 * new thread named HttpClient, and delivers the outcome to a ResponseListener on the main thread.
 * request builds the form with toForm, opens the connection and, on HTTP 200, reads the body with
 * read. Success is marked internally by code 0; a non-200 status passes that status with the
 * response message, and an exception passes -1 with its message.
 */
package com.s.core.http;

import android.content.Context;
import android.os.Handler;

import com.s.core.common.AppConfig;
import com.s.core.common.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * sdk服务器请求: 在后台线程访问 AppConfig.getServerUrl() + action, 结果回到主线程
 */
public final class HttpClient {

    /**
     * method 2: 以UTF-8表单POST参数; 其他: GET, 参数在查询串中
     */
    public static final int METHOD_POST = 2;

    public static void request(final Context context, final int method, final String action,
                               final Map<String, String> params, final ResponseListener listener) {
        // Created on the calling thread, and every result is posted through it, so the listener
        // runs on the main looper whichever thread called request.
        final Handler handler = new Handler(context.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the connection fails before a status is read; if reading a 200
                // body throws, the failure carries 200 instead.
                int code = -1;
                String body;
                try {
                    String form = toForm(params);
                    String url = AppConfig.getInstance().getServerUrl() + action;
                    // GET puts a non-empty form in the query string, e.g. {q=a b} gives
                    // action?q=a+b; POST sends the same form as the body instead.
                    if (METHOD_POST != method && form.length() > 0) {
                        url += "?" + form;
                    }
                    Logger.debug("HttpClient " + url + " " + params);
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Connect and read each wait up to 15 seconds; a connect timeout throws and
                    // ends in onFailure with -1.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    if (METHOD_POST == method) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                    }
                    code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        body = connection.getResponseMessage();
                    } else {
                        body = read(connection.getInputStream());
                        // 0 rather than 200 marks success for the callback posted below.
                        code = 0;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    body = String.valueOf(e.getMessage());
                }
                final int resultCode = code;
                final String result = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 0) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(resultCode, result);
                        }
                    }
                });
            }
        }, "HttpClient").start();
    }

    private static String toForm(Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or value are skipped, so {a=1, b=null} yields just a=1;
                // pair order follows the map's iteration order.
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return form.toString();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        // Bytes are decoded once at the end, so a UTF-8 character split across two 4096-byte reads
        // stays intact.
        return out.toString("UTF-8");
    }
}
