/*
 * Stand-in for the channel SDK (a sign-in and billing service that can't be had here).
 * Lifecycle calls only log. Init succeeds, login signs in one stand-in account with a fresh
 * token, logout answers onLogout, the back key leaves the exit to the game, and pay answers
 * unpaid (cancelled) unless a test's own call to setPaid(true) says otherwise. Every answer is
 * posted to the main thread through the listener handed to TYRInit.
 */
package com.tygrm.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;

import java.util.UUID;

public class TYRSDK {
    private static final String TAG = "TYRSDK";
    private static final String ACCOUNT = "tyr_stand_in_user";
    private static TYRSDK instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TYRSDKListener listener;
    private boolean paid;

    public static TYRSDK getInstance() {
        if (instance == null) {
            instance = new TYRSDK();
        }
        return instance;
    }

    /** For tests only: makes pay answer paid (4) instead of cancelled (6). */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void onAppAttachBaseContext(Application app, Context base) { Log.i(TAG, "onAppAttachBaseContext"); }
    public void onAppConfigurationChanged(Application app, Configuration config) { Log.i(TAG, "onAppConfigurationChanged"); }
    public void onAppCreate(Application app) { Log.i(TAG, "onAppCreate"); }
    public void onTerminate(Application app) { Log.i(TAG, "onTerminate"); }

    public void onCreate(Activity activity) { Log.i(TAG, "onCreate"); }
    public void onStart(Activity activity) { Log.i(TAG, "onStart"); }
    public void onRestart(Activity activity) { Log.i(TAG, "onRestart"); }
    public void onResume(Activity activity) { Log.i(TAG, "onResume"); }
    public void onPause(Activity activity) { Log.i(TAG, "onPause"); }
    public void onStop(Activity activity) { Log.i(TAG, "onStop"); }
    public void onDestroy(Activity activity) { Log.i(TAG, "onDestroy"); }
    public void onNewIntent(Intent intent, Activity activity) { Log.i(TAG, "onNewIntent"); }
    public void onConfigurationChanged(Configuration config, Activity activity) { Log.i(TAG, "onConfigurationChanged"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) { Log.i(TAG, "onActivityResult " + requestCode); }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results, Activity activity) { Log.i(TAG, "onRequestPermissionsResult " + requestCode); }

    public void TYRInit(Activity activity, TYRSDKListener listener) {
        Log.i(TAG, "TYRInit");
        this.listener = listener;
        answer(new Runnable() {
            public void run() { TYRSDK.this.listener.onInitChange(1, "init success"); }
        });
    }

    public void login() {
        Log.i(TAG, "login " + ACCOUNT);
        final TYRLoginBean bean = new TYRLoginBean(ACCOUNT, UUID.randomUUID().toString());
        answer(new Runnable() {
            public void run() { listener.onLoginChange(2, bean); }
        });
    }

    public void setLogout() {
        Log.i(TAG, "setLogout");
        answer(new Runnable() {
            public void run() { listener.onLogout(); }
        });
    }

    public void pay(TYRPayGameParams params) {
        Log.i(TAG, "pay " + params);
        final int code = paid ? 4 : 6;
        answer(new Runnable() {
            public void run() { listener.onPayResult(code, new TYRPayBean(code == 4 ? "paid" : "cancelled")); }
        });
    }

    public void onKeyDown(Activity activity, final ITYRBackCallBack callBack) {
        Log.i(TAG, "onKeyDown");
        answer(new Runnable() {
            public void run() { callBack.onGameExcit(); }
        });
    }

    public void reportedRoleInfo(TYRUploadInfo info) {
        Log.i(TAG, "reportedRoleInfo " + info);
    }

    private void answer(Runnable runnable) {
        handler.post(runnable);
    }
}
