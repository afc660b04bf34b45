/*
 * Subclasses supply a tag; Registry.post calls onAction when it matches, which forwards the action
 * code and params to the listener, or drops them if none is set.
 */
package com.s.core.registry;

import com.s.core.model.ActionRequest;
import com.sy.framework.SYSDKListener;

/**
 * 接收插件结果的对象, 按tag注册到Registry
 */
public abstract class Registrant {
    private SYSDKListener listener;

    protected abstract int getTag();

    public void setListener(SYSDKListener listener) {
        this.listener = listener;
    }

    protected void onAction(ActionRequest request) {
        if (listener != null) {
            listener.onCallBack(request.action, request.params);
        }
    }
}
