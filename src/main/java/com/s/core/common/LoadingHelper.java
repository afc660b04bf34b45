/*
 * Shows and hides one modal progress dialog for a context, doing all dialog work on the context's
 * main looper so callers can use it from any thread. The dialog is created once and reused, and
 * each show first posts a hide, so only the newest message is displayed.
 */
package com.s.core.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public class LoadingHelper {
    private Context context;
    private ProgressDialog progressDialog;

    public LoadingHelper(Context context) {
        this.context = context;
    }

    /**
     * The hide is posted before the show, so on the main looper an already visible dialog is
     * cancelled and then shown again with msg.
     */
    protected void showLoading(final String msg) {
        hideLoading();
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null == progressDialog) {
                    progressDialog = new ProgressDialog(getContext());
                }
                progressDialog.setMessage(msg);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
    }

    public Context getContext() {
        return context;
    }

    protected void hideLoading() {
        // Posted after any pending show, so a hide that comes before the dialog is up still hides it.
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                    progressDialog.hide();
                }
            }
        });
    }
}
