package com.s.plugin.platform.ui;

import com.s.core.model.StatusResult;
import com.s.plugin.platform.model.PayResponse;

/**
 * 下单结果回调.
 */
public interface OrderCallback {

    /**
     * 下单成功.
     */
    void onResult(PayResponse response);

    /**
     * 充值关闭(30010).
     */
    void onResult(StatusResult result);
}
