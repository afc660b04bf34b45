/*
 * Parses the reply to an order request. The title is always read when json is present, with empty
 * text if it is missing. Only a code of 0 with data present fills the order number, session id and
 * the sdk block, which supplies the pay code and the web-pay settings.
 */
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
        if (null != json) {
            title = json.optString("title");
        }
        if (0 == code && null != data) {
            try {
                // Both keys share one try block: if orderno is missing, sessionId stays null as
                // well, but if only sid is missing, orderNo is already set.
                this.orderNo = data.getString("orderno");
                this.sessionId = data.getString("sid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Read outside the try block, so sdk data is kept even when orderno or sid failed;
            // with no sdk object, payCode and webPayUrl stay null and useWebPay stays false.
            sdkData = data.optJSONObject("sdk");
            if (null != sdkData) {
                payCode = sdkData.optString("code");
                webPayUrl = sdkData.optString("web_pay_url");
                // Web pay needs use_web_pay 1 and a URL; optString gives empty text for a missing one.
                useWebPay = (1 == sdkData.optInt("use_web_pay", 0) && !webPayUrl.isEmpty());
            }
        }
    }

}
