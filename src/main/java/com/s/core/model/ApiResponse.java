/*
 * Parses a server reply envelope into code, message and data fields.
 */
package com.s.core.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求返回报文
 */
public class ApiResponse {

    public JSONObject json;

    public int code = -1;
    public String message = "Parse error";

    public JSONObject data;

    public boolean success;

    protected final int kind = 0;


    /**
     * Non-JSON text keeps code -1 and "Parse error", and a reply without errmsg sets message to
     * null. Because code is set before the data lookup, {"errno":0,"data":[]} gives success true
     * with data null.
     */
    public ApiResponse(String jsonString) {
        try {
            json = new JSONObject(jsonString);
            if (null != json) {
                code = json.optInt("errno", -1);
                message = json.optString("errmsg", null);
                if (json.has("data")) {
                    data = json.getJSONObject("data");
                }
            }
        } catch (JSONException e) {
        }
        success = (code == 0);
    }

}
