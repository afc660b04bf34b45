/*
 * Runs a channel's init, login, pay, role reporting and exit on top of PlatformPlugin: subclasses
 * implement initSdk, startLogin and doPay(PayResponse) and call back the on* methods, which post
 * numbered statuses through notifyStatus. Login finishes on the SDK server, whose reply fills
 * userInfo and antiAddiction. Pay first places an order through OrderDialog, stores its orderNo,
 * then hands the response to the channel. userInfo doubles as the login flag: getUser returns null
 * until a login succeeds and again after clearSession.
 */
package com.s.plugin.platform.base;

import android.app.Activity;

import com.s.core.common.ParamMap;
import com.s.core.common.SdkInfo;
import com.s.core.http.HttpClient;
import com.s.core.http.ResponseListener;
import com.s.core.model.ActionRequest;
import com.s.core.model.StatusResult;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.registry.Registry;
import com.s.plugin.platform.model.InitResponse;
import com.s.plugin.platform.model.OrderInfo;
import com.s.plugin.platform.model.PayResponse;
import com.s.plugin.platform.model.PlatformError;
import com.s.plugin.platform.model.RoleInfo;
import com.s.plugin.platform.model.UserInfo;
import com.s.plugin.platform.ui.OrderCallback;
import com.s.plugin.platform.ui.OrderDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台插件基类: 登录、支付、角色信息和退出的流程, 渠道相关的部分由子类实现.
 * 结果经Registry(tag 0)交给SYSDKPlatform的监听:
 * 0 初始化成功, 1 初始化失败, 2 开始登录, 3 登录成功, 4 登录失败, 5 注销, 6 支付成功,
 * 7 支付失败/取消/关闭, 8 防沉迷, 9 退出游戏, 10 显示退出确认框, 11 版本更新.
 */
public abstract class PlatformWrapperBase extends PlatformPlugin {

    protected boolean sdkInitStarted;

    protected boolean sdkInitialized;

    /**
     * 初始化完成前请求过登录, 初始化完成后再登录.
     */
    protected boolean loginRequested;

    /**
     * Null until setRoleInfo runs, so level or name updates made before it are not kept.
     */
    protected RoleInfo roleInfo;

    /**
     * Rebuilt from each pay request's map before the order is placed.
     */
    protected OrderInfo orderInfo;

    private UserInfo userInfo;

    /**
     * 0 until a login succeeds; replaced by each server login reply.
     */
    private int antiAddiction;

    /**
     * Number of the last order placed, which onPaySuccess reports; it is null if no order has been
     * placed yet.
     */
    private String orderNo;

    public abstract String getPlatformCode();

    protected abstract void initSdk();

    protected abstract void startLogin();

    protected abstract void doPay(PayResponse response);

    @Override
    protected void init(Activity activity) {
        super.init(activity);
        initSdk();
    }

    @Override
    public Activity getActivity() {
        return super.getActivity();
    }

    @Override
    public String getPlatformName() {
        return getPlatformCode();
    }

    @Override
    public Map<String, String> getPlatformInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("platformCode", getPlatformCode());
        map.put("platformSDKVersion", getPlatformSDKVersion());
        map.put("sdkVersion", SdkInfo.getSDKVersion());
        return map;
    }

    @Override
    public boolean hasPlatformUserCenter() {
        return false;
    }

    /**
     * 未登录时为null.
     */
    @Override
    public Map<String, String> getUser() {
        if (null == userInfo) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", userInfo.userId);
        map.put("puid", userInfo.platformUid);
        // Concatenation turns the int channel ID into text, e.g. 3 becomes "3".
        map.put("pfid", userInfo.platformId + "");
        map.put("token", userInfo.token);
        return map;
    }

    public void onInitSuccess() {
        sdkInitialized = true;
        // Status 0 is posted before a pending login starts, so listeners hear init success first.
        notifyStatus(0);
        if (loginRequested) {
            doLogin();
        }
    }

    public void onInitFailed(StatusResult result) {
        notifyStatus(1, result.toMap());
    }

    @Override
    public void doLogin() {
        super.doLogin();
        startLogin();
    }

    /**
     * 渠道登录成功后到sdk服务器登录.
     *
     * @param map 渠道账号的uid和token
     */
    public void onLoginSuccess(Map<String, String> map) {
        // Cleared first so a later onInitSuccess does not start a second login.
        loginRequested = false;
        Map<String, String> params = new HashMap<String, String>(map);
        params.put("platform", getPlatformCode());
        HttpClient.request(getActivity(), HttpClient.METHOD_POST, "login", params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                // Runs on the main thread; a reply without user info counts as a failed login and
                // posts status 4.
                InitResponse res = new InitResponse(response);
                if (null == res.userInfo) {
                    onLoginFailed(PlatformError.createLoginFailError());
                    return;
                }
                userInfo = res.userInfo;
                antiAddiction = res.antiAddiction;
                // Status 3 carries the getUser map; status 11 follows it only when the reply code
                // is 30002 and update info is present.
                notifyStatus(3, getUser());
                if (30002 == res.code && null != res.updateInfo) {
                    notifyStatus(11, res.updateInfo.toMap());
                }
            }

            @Override
            public void onFailure(int code, String error) {
                // Any HTTP or network failure is reported as the same generic login error, without
                // its code or message.
                onLoginFailed(PlatformError.createLoginFailError());
            }
        });
    }

    public void onLoginFailed(StatusResult result) {
        loginRequested = false;
        notifyStatus(4, result.toMap());
    }

    public void clearSession() {
        // Clearing userInfo makes getUser return null until the next login succeeds.
        userInfo = null;
        notifyStatus(5);
    }

    @Override
    public void setRoleInfo(Map<String, String> map) {
        super.setRoleInfo(map);
        roleInfo = new RoleInfo(map);
    }

    @Override
    public void onRoleLevelUpgrade(int level) {
        super.onRoleLevelUpgrade(level);
        if (null != roleInfo) {
            roleInfo.roleLevel = level;
        }
    }

    @Override
    public void onRoleNameUpdate(String roleName) {
        super.onRoleNameUpdate(roleName);
        if (null != roleInfo) {
            roleInfo.roleName = roleName;
        }
    }

    /**
     * 先到sdk服务器下单, 再用订单号调渠道支付.
     */
    @Override
    public void doPay(Map<String, String> map) {
        super.doPay(map);
        // OrderInfo parses productPrice and coinRate, so missing values throw here before any
        // order is placed; coinNum is round(price × rate), e.g. 6 × 10 = 60.
        orderInfo = new OrderInfo(map);
        ParamMap<String, String> params = new ParamMap<String, String>(new HashMap<String, String>(map));
        // Adds the logged-in user's uid, puid, pfid and token from getUser to the order
        // parameters.
        params.putAll(getUser());
        params.put("platform", getPlatformCode());
        new OrderDialog(getActivity(), params.getMap(), new OrderCallback() {
            @Override
            public void onResult(PayResponse response) {
                orderNo = response.orderNo;
                doPay(response);
            }

            @Override
            public void onResult(StatusResult result) {
                onPayFailed(result);
            }
        });
    }

    public void onPaySuccess() {
        Map<String, String> map = new HashMap<String, String>();
        // Reports the orderNo saved when the order was placed, not one supplied by the channel.
        map.put("orderNo", orderNo);
        notifyStatus(6, map);
    }

    public void onPayFailed(StatusResult result) {
        notifyStatus(7, result.toMap());
    }

    @Override
    public void doAntiAddictionQuery() {
        super.doAntiAddictionQuery();
        Map<String, String> map = new HashMap<String, String>();
        map.put("antiAddiction", antiAddiction + "");
        notifyStatus(8, map);
    }

    public void onExitChannel() {
        notifyStatus(9);
    }

    public void onExitGame() {
        notifyStatus(10);
    }

    protected void notifyStatus(int action) {
        notifyStatus(action, null);
    }

    protected void notifyStatus(int action, Map<String, String> map) {
        // Every status goes to Registry under this plugin's tag; a null map means the status
        // carries no data.
        Registry.getInstance().post(getTag(), new ActionRequest(action, map));
    }
}
