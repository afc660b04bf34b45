/*
 * Factory methods that build StatusResult errors with fixed codes: 11 for login failure, 21 for
 * pay failure, 22 for pay cancel and 30 for init failure.
 */
package com.s.plugin.platform.model;

import com.s.core.model.StatusResult;
import com.s.core.resource.ResourceManager;

/**
 * 平台错误.
 */
public final class PlatformError extends StatusResult {

    /**
     * 创建平台错误.
     *
     * @param code 错误编码
     * @param message 错误信息
     */
    public PlatformError(int code, String message) {
        super(code, message);
    }

    /**
     * 登录失败错误.
     */
    public static StatusResult createLoginFailError() {
        return new PlatformError(11,
            ResourceManager.getInstance().getString("error_login_fail"));
    }

    /**
     * 支付取消错误.
     */
    public static StatusResult createPayCancelError() {
        return new PlatformError(22,
            ResourceManager.getInstance().getString("error_pay_cancel"));
    }

    /**
     * 初始化失败错误.
     *
     * @param msg 错误信息
     */
    public static StatusResult createInitError(String msg) {
        // A null message falls back to fixed literal text here, whereas createPayError falls back
        // to a resource string.
        return new PlatformError(30,
            null == msg ? "初始化失败" : msg);
    }

    /**
     * 支付错误.
     *
     * @param msg 错误信息
     */
    public static StatusResult createPayError(String msg) {
        return new PlatformError(21,
            null == msg ? ResourceManager.getInstance().getString("error_pay_fail") : msg);
    }

}
