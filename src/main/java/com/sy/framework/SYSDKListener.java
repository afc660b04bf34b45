/*
 * Receives an action code and a string map for each result a Registrant forwards.
 */
package com.sy.framework;

import java.util.Map;

/**
 * sdk结果回调
 */
public interface SYSDKListener {

    void onCallBack(int action, Map<String, String> result);
}
