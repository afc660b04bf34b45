/*
 * Adapts the TYRSDK channel SDK to PlatformWrapperBase by forwarding Activity lifecycle events to
 * the SDK, starting SDK initialization once, and turning the SDK's numeric callback codes into the
 * base class's init, login, logout and pay hooks. The SDK's TYRInit, login, pay and setLogout
 * calls, and the login-result handling, are posted to the UI thread. Initialization state
 * (sdkInitStarted, sdkInitialized, loginRequested) and the roleInfo and orderInfo that feed
 * payments and role reports live in the base class. roleInfo must hold the current role before
 * doPay or a role upload, because both read it field by field.
 */
package com.s.plugin.platform;

import android.content.Intent;
import android.content.res.Configuration;

import com.s.plugin.platform.base.PlatformWrapperBase;
import com.s.plugin.platform.model.PayResponse;
import com.s.plugin.platform.model.PlatformError;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;

import java.util.HashMap;
import java.util.Map;

public final class SPlatformWrapper extends PlatformWrapperBase {

    @Override
    public String getPlatformCode() {
        return "tyymb";
    }

    @Override
    public String getPlatformSDKVersion() {
        return "4.0.2";
    }

    /**
     * Each lifecycle override below notifies the SDK with the current activity before handing the
     * event to the base class.
     */
    @Override
    public void onNewIntent(Intent intent) {
        TYRSDK.getInstance().onNewIntent(intent, getActivity());
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        TYRSDK.getInstance().onConfigurationChanged(newConfig,getActivity());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRestart() {

        TYRSDK.getInstance().onRestart(getActivity());
        super.onRestart();
    }

    @Override
    protected void onResume() {

        TYRSDK.getInstance().onResume(getActivity());
        super.onResume();
    }

    @Override
    protected void onPause() {

        TYRSDK.getInstance().onPause(getActivity());
        super.onPause();
    }

    @Override
    protected void onStart() {

        TYRSDK.getInstance().onStart(getActivity());
        super.onStart();
    }

    @Override
    protected void onStop() {

        TYRSDK.getInstance().onStop(getActivity());
        super.onStop();

    }

    @Override
    public void onDestroy() {

        TYRSDK.getInstance().onDestroy(getActivity());
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data,getActivity());
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        TYRSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults,getActivity());
    }

    /**
     * 初始化
     */
    @Override
    protected void initSdk() {

        // sdkInitStarted makes the body run at most once. Later calls return without doing
        // anything, including calls from doLogin while initialization is still pending.
        if (!sdkInitStarted) {

            sdkInitStarted = true;

            // onCreate runs synchronously on the calling thread, while TYRInit is only posted.
            // onCreate is therefore always issued before TYRInit.
            TYRSDK.getInstance().onCreate(getActivity());

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TYRSDK.getInstance().TYRInit(getActivity(), new TYRSDKListener() {
                        /**
                         * @param code 0表示初始化失败，1表示初始化成功
                         */
                        @Override
                        public void onInitChange(int code, String msg) {
                            // Code 1 goes to onInitSuccess and code 0 to onInitFailed, carrying
                            // the SDK's message; any other code is ignored here.
                            switch (code) {
                                case 1:
                                    onInitSuccess();
                                    break;
                                case 0:
                                    onInitFailed(PlatformError.createInitError(msg));
                                    break;
                            }

                        }

                        /**
                         * @param code 2表示登录成功，3表示登录失败
                         */
                        @Override
                        public void onLoginChange(final int code, final TYRLoginBean tyrLoginBean) {
                            // Login results are re-posted to the UI thread before the base hooks
                            // run. code and the bean are final so the anonymous Runnable can
                            // capture them.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    switch (code) {
                                        case 2:
                                            // The base login hook receives the SDK account as two
                                            // entries, for example {uid=<sID>, token=<token>}, the
                                            // same shape onSwitchAccount builds.
                                            Map<String, String> map = new HashMap<>();
                                            /**
                                             * Case 2 所带参数TYRLoginBean 内为 TYRLoginBean.getsID()  TYRLoginBean.getToken()
                                             */
                                            map.put("uid", tyrLoginBean.getsID());
                                            map.put("token", tyrLoginBean.getToken());
                                            onLoginSuccess(map);
                                            break;
                                        case 3:
                                            onLoginFailed(PlatformError.createLoginFailError());
                                            break;

                                    }
                                }
                            });

                        }

                        @Override
                        public void onLogout() {
                            // An SDK-side logout drops the session and immediately asks for a new
                            // login. doLogin then either posts an SDK login or goes through
                            // initSdk, depending on sdkInitialized.
                            clearSession();
                            doLogin();

                        }

                        /**
                         * @param code 4表示支付成功，5表示支付失败，6表示取消支付，7表示未知错误
                         */
                        @Override
                        public void onPayResult(final int code, final TYRPayBean tyrPayBean) {
                            // The pay hooks are called directly, without the UI-thread hop used
                            // for login results. Code 5 takes its text from the bean, code 7 uses
                            // a fixed message, and codes outside 4 to 7 are ignored.
                            switch (code) {
                                case 4:
                                    onPaySuccess();
                                    break;
                                case 5:
                                    onPayFailed(PlatformError
                                            .createPayError(tyrPayBean.getMsg()));
                                    break;
                                case 6:
                                    onPayFailed(PlatformError.createPayCancelError());
                                    break;
                                case 7:
                                    onPayFailed(PlatformError
                                            .createPayError("未知错误"));
                                    break;
                            }


                        }

                        /**
                         * @param tyrLoginBean 为null时重新登录，否则直接使用其中的用户信息
                         */
                        @Override
                        public void onSwitchAccount(TYRLoginBean tyrLoginBean) {
                            // Both branches clear the old session first. A non-null bean is
                            // reported straight to onLoginSuccess with the same uid/token map as a
                            // normal login, skipping the SDK login screen.
                            if (tyrLoginBean == null) {
                                clearSession();
                                doLogin();
                            } else {

                                clearSession();

                                Map<String, String> map = new HashMap<>();
                                map.put("uid", tyrLoginBean.getsID());
                                map.put("token", tyrLoginBean.getToken());
                                onLoginSuccess(map);
                            }
                        }
                    });
                }
            });

        }
    }

    @Override
    protected void startLogin() {
        // No SDK call is made here; startLogin only passes status 2 to notifyStatus, and the SDK
        // login itself is issued from doLogin.
        notifyStatus(2);
    }

    @Override
    protected void doPay(final PayResponse response) {

        // roleInfo and orderInfo are read when the Runnable runs on the UI thread, not when doPay
        // is called. A null roleInfo or orderInfo at that moment throws inside the Runnable.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // response.orderNo is the only value taken from the pay response; every other
                // field comes from the role and order held by the base class.
                TYRPayGameParams params = new TYRPayGameParams();

                params.setRoleid(roleInfo.roleId);
                //游戏后台订单号
                params.setCporder_sn(response.orderNo);
                params.setAmount(orderInfo.amount);
                params.setProduct_name(orderInfo.productName);
                params.setBuyNum(orderInfo.buyNum);
                // Numeric values are turned into strings by appending an empty string, so a value
                // of 60 becomes "60".
                params.setCoinNum(orderInfo.coinNum + "");
                params.setProduct_id(orderInfo.productId);
                params.setProduct_des(orderInfo.productDesc);
                params.setRoleLevel(roleInfo.roleLevel + "");
                params.setRolename(roleInfo.roleName);
                params.setServerId(roleInfo.zoneId);
                params.setServerName(roleInfo.zoneName);
                params.setVip(roleInfo.roleVipLevel + "");

                TYRSDK.getInstance().pay(params);
            }
        });

    }


    @Override
    public void doLogin() {
        // super.doLogin runs first, and loginRequested is set before a path is chosen, so the flag
        // is already true when initSdk starts the SDK.
        super.doLogin();

        this.loginRequested = true;

        // While initialization has not finished, this branch issues no SDK login itself. If
        // initialization has already started, initSdk returns at once.
        if (!sdkInitialized) {
            //SDK未初始化
            initSdk();

        } else {

            //SDK已经初始化，去调登录
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TYRSDK.getInstance().login();
                }
            });

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void doExit() {

        super.doExit();

        // Exit handling is handed to the SDK after super.doExit has run. The callback maps the
        // channel's exit to onExitChannel and the game's exit to onExitGame.
        TYRSDK.getInstance().onKeyDown(getActivity(), new ITYRBackCallBack() {
            @Override
            public void onChannelExcit() {
                onExitChannel();
            }

            @Override
            public void onGameExcit() {
                onExitGame();
            }
        });
    }

    @Override
    public void doAccountSwitch() {
        super.doAccountSwitch();


        // After super.doAccountSwitch, this method only puts the SDK into its logged-out state on
        // the UI thread; the session is not cleared here.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //通知SDK设置为注销态
                TYRSDK.getInstance().setLogout();
            }
        });

    }

    @Override
    public void setRoleInfo(Map<String, String> map) {
        // roleInfo is read only after super.setRoleInfo has run. newRole selects a create-role
        // report; otherwise a join-server report is sent.
        super.setRoleInfo(map);

        //判断是否是角色创建
        if (roleInfo.newRole) {
            uploadRoleInfo(UserUploadType.CREATE_ROLE);
        } else {
            uploadRoleInfo(UserUploadType.JOIN_SERVER);

        }

    }

    @Override
    public void onRoleLevelUpgrade(int level) {
        super.onRoleLevelUpgrade(level);
        // A level-up re-sends the whole role snapshot with type UPGRADE, using roleInfo as it
        // stands after super.onRoleLevelUpgrade.
        uploadRoleInfo(UserUploadType.UPGRADE);

    }

    /**
     * Builds one TYRUploadInfo from roleInfo and always sends it. Party name and attach text are
     * fixed literals, and numbers become strings, so a roleLevel of 35 is sent as "35".
     */
    private void uploadRoleInfo(UserUploadType type) {

        TYRUploadInfo tyrUploadInfo = new TYRUploadInfo();
        // Any exception while filling the fields switches to the fallback report, which keeps the
        // same type. A NullPointerException when roleInfo is null is one such case.
        try {
            tyrUploadInfo.setRoleid(roleInfo.roleId);
            tyrUploadInfo.setRolename(roleInfo.roleName);
            tyrUploadInfo.setRolelevel(roleInfo.roleLevel + "");
            tyrUploadInfo.setZoneid(roleInfo.zoneId);
            tyrUploadInfo.setZonename(roleInfo.zoneName);
            tyrUploadInfo.setBalance(roleInfo.balance + "");
            tyrUploadInfo.setVip(roleInfo.roleVipLevel + "");
            tyrUploadInfo.setPartyname("无帮派");
            tyrUploadInfo.setAttach("原始数据");

            tyrUploadInfo.setType(type);

        } catch (Exception e) {
            //出错时全部空传
            tyrUploadInfo.setRoleid("");
            tyrUploadInfo.setRolename("");
            tyrUploadInfo.setRolelevel("");
            tyrUploadInfo.setZoneid("");
            tyrUploadInfo.setZonename("");
            tyrUploadInfo.setBalance("");
            tyrUploadInfo.setVip("");
            tyrUploadInfo.setPartyname("无帮派");
            tyrUploadInfo.setAttach("原始数据");
            tyrUploadInfo.setType(type);
        }

        // Reached after either branch, so each call sends exactly one report.
        TYRSDK.getInstance().reportedRoleInfo(tyrUploadInfo);
    }


}
