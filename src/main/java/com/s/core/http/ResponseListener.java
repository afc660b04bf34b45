/*
 * Outcome of an HttpClient request: a response body, or a code with a message.
 */
package com.s.core.http;

/**
 * http请求回调, 在主线程调用
 */
public interface ResponseListener {

    void onSuccess(String response);

    void onFailure(int code, String error);
}
