/*
 * Code-and-message result that can be flattened into a string map.
 */
package com.s.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 状态结果
 */
public class StatusResult extends BaseData {

    public int code;

    public String message;

    public StatusResult() {

    }

    public StatusResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The code becomes its decimal text, so (0, "ok") gives {code="0", message="ok"}.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", code + "");
        map.put("message", message);
        return map;
    }
}
