/*
 * Shows a loading indicator, posts the order parameters to the "order" endpoint and parses the
 * reply as a PayResponse. A successful reply goes straight to the callback. A server-side error
 * first shows a dialog that cannot be cancelled and reports to the callback when its button is
 * pressed. A transport failure shows a toast and reports a pay error. On each of these paths the
 * callback receives one result.
 */
package com.s.plugin.platform.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Map;

import com.s.core.common.LoadingHelper;
import com.s.core.common.Logger;
import com.s.core.common.ToastHelper;
import com.s.core.http.HttpClient;
import com.s.core.http.ResponseListener;
import com.s.core.model.StatusResult;
import com.s.core.resource.ResourceManager;
import com.s.plugin.platform.model.PayResponse;
import com.s.plugin.platform.model.PlatformError;

/**
 * 订单号加载对话框.
 */
public final class OrderDialog extends LoadingHelper {

    public OrderDialog(Context context, Map<String, String> orderParams, final OrderCallback listener) {
        super(context);
        // Must be stored before the request starts, because showResultDialog reads this field,
        // while the anonymous listener below uses the constructor parameter.
        this.listener = listener;
        showLoading(ResourceManager.getInstance().getString("loading"));
        HttpClient.request(getContext(), HttpClient.METHOD_POST, "order", orderParams, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                // The loading indicator is hidden first on both paths, before any result is
                // reported or any dialog is shown.
                hideLoading();
                final PayResponse res = new PayResponse(result);
                // success is inherited from ApiResponse; any reply where it is false goes to the
                // dialog instead of the callback.
                if (res.success) {
                    listener.onResult(res);
                } else {
                    showResultDialog(res);
                }
            }

            @Override
            public void onFailure(int errcode, String msg) {
                hideLoading();
                ToastHelper.showToast(getContext(), msg);
                // When msg is null, createPayError substitutes the "error_pay_fail" resource
                // string.
                listener.onResult(PlatformError.createPayError(msg));
            }
        });
    }

    private OrderCallback listener;

    private void showResultDialog(final PayResponse payResponse) {
        String btnText = ResourceManager.getInstance().getString("confirm");
        // 30010 means top-up is closed and gets its own button and code; other errors report a pay error.
        if (30010 == payResponse.code) {
            Logger.error("充值关闭");
            btnText = ResourceManager.getInstance().getString("continue_the_game");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(payResponse.title);
        builder.setMessage(payResponse.message);
        // The dialog cannot be cancelled, so the result is reported only through the button.
        builder.setCancelable(false);
        builder.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                dlg.dismiss();
                // Top-up closed is reported as a plain StatusResult with code 30010, using the
                // server message or fixed fallback text when that message is null.
                if (30010 == payResponse.code) {
                    listener.onResult(new StatusResult(30010, null == payResponse.message ? "充值关闭" : payResponse.message));
                } else {
                    listener.onResult(PlatformError.createPayError(payResponse.message));
                }
            }
        });
        builder.show();
    }

}
