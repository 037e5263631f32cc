/* Stand-in for the com.sdk.core SDK's BaseRequest: posts a request (param as a UTF-8 body, the app key in the "appKey" header)
 * to the service URL over HttpURLConnection; post() waits for the answer body (null when the request fails), postAsync() posts
 * on a background thread and hands the answer to the RequestCallback on the main looper. */
package com.sdk.core.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorravia.uocoach.request.RequestCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class BaseRequest {

    private static final int TIMEOUT = 15000;
    private static BaseRequest instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BaseRequest() {
    }

    public static synchronized BaseRequest getInstance(Context context) {
        if (instance == null) {
            instance = new BaseRequest();
        }
        return instance;
    }

    public String post(String service, String param, String appKey) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(service).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (appKey != null) {
                connection.setRequestProperty("appKey", appKey);
            }
            byte[] body = (param == null ? "" : param).getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() >= 300) {
                return null;
            }
            InputStream in = connection.getInputStream();
            byte[] bytes = in.readAllBytes();
            in.close();
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void postAsync(final String service, final String param, final String appKey,
            final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = post(service, param, appKey);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }, "BaseRequest").start();
    }
}
