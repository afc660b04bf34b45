package com.s.plugin.platform.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.s.core.model.ApiResponse;

/**
 * 充值或支付下单响应.
 */
public final class PayResponse extends ApiResponse {

    /**
     * 通知的提示标题.
     */
    public String title;

    /**
     * 订单号.
     */
    public String orderNo;

    public String sessionId;

    /**
     * sdk返回的数据.
     */
    public JSONObject sdkData;

    /**
     * sdk返回的支付编码.
     */
    public String payCode;

    /**
     * 是否使用网页支付.
     */
    public boolean useWebPay;

    /**
     * 网页支付URL.
     */
    public String webPayUrl;

    public PayResponse(String response) {
        super(response);
        // json is used without a null check, unlike InitResponse.
        title = json.optString("title");
        if (0 == code && null != data) {
            try {
                this.orderNo = data.getString("orderno");
                // If "orderno" is present but "sid" is missing, orderNo is still set while
                // sessionId stays null.
                this.sessionId = data.getString("sid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (data.has("sdk")) {
                sdkData = data.optJSONObject("sdk");
                // optJSONObject gives null for a non-object "sdk", and the optString calls would
                // then throw.
                payCode = sdkData.optString("code");
                webPayUrl = sdkData.optString("web_pay_url");
                // optString returns an empty string rather than null for a missing key, so web pay
                // turns on whenever use_web_pay is 1.
                useWebPay = (1 == sdkData.optInt("use_web_pay", 0) && null != webPayUrl);
            }
        }
    }

}
