/*
 * Single callback that hands back the ApiResponse for a reported statistics event.
 */
package com.s.core.analytics;

import com.s.core.model.ApiResponse;

/**
 * 统计事件上报回调
 */
public interface AnalyticsCallback {

    void onResult(ApiResponse response);
}
