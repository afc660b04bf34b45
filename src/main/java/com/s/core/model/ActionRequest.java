/*
 * Plain holder that pairs an integer action code with its string parameters, both public and
 * mutable.
 */
package com.s.core.model;

import java.util.Map;

/**
 * 处理事件model
 */
public class ActionRequest {

    public int action;

    public Map<String, String> params;

    public ActionRequest(int action, Map<String, String> params) {
        this.action = action;
        this.params = params;
    }
}
