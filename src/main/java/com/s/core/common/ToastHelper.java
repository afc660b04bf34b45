/*
 * Shows a short toast from any thread by posting it to the context's main looper, so background
 * callers can use it too.
 */
package com.s.core.common;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * toast提示
 */
public final class ToastHelper {

    public static void showToast(final Context context, final String msg) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
