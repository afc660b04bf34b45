/*
 * Sends a named analytics event with string parameters to the server through HttpClient as a POST,
 * and logs the outcome. Both a server reply and a transport failure become an ApiResponse that
 * goes to the optional callback, so a caller sees one result type either way.
 */
package com.s.core.analytics;

import android.content.Context;

import com.s.core.common.Logger;
import com.s.core.model.ApiResponse;
import com.s.core.http.HttpClient;
import com.s.core.http.ResponseListener;

import java.util.Map;

/**
 * 统计事件上报
 */
public final class Analytics {

    /**
     * Fire-and-forget form that passes a null callback, so only the log records the result.
     */
    public static void report(
            Context context,
            final String eventName,
            Map<String, String> map) {
        report(context, eventName, map, null);
    }

    public static void report(
            Context context,
            final String eventName,
            Map<String, String> map,
            final AnalyticsCallback callback) {

        HttpClient.request(
                context,
                HttpClient.METHOD_POST,
                eventName,
                map,
                new ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The reply counts as success only when its errno is 0; a body that is not
                        // JSON leaves code at -1.
                        ApiResponse result = new ApiResponse(response);

                        if (result.success) {
                            Logger.info("Analytics " + eventName + " 提交成功");
                        } else {
                            Logger.error("Analytics " + eventName + " 提交失败，error is " + result.message);
                        }
                        if (callback != null) callback.onResult(result);
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        Logger.error("Analytics " + eventName + " 提交失败，error is " + error);
                        // Parsing "{}" gives code -1 and success false. Success is fixed at
                        // construction, so it stays false even after code is overwritten below.
                        ApiResponse result = new ApiResponse("{}");
                        result.code = code;
                        result.message = error;
                        if (callback != null) callback.onResult(result);
                    }
                });

    }

}
