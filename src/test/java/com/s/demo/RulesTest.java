package com.s.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.s.core.common.AppConfig;
import com.s.core.common.LoadingHelper;
import com.s.core.common.ParamMap;
import com.s.core.http.HttpClient;
import com.s.core.http.ResponseListener;
import com.s.core.model.ActionRequest;
import com.s.core.model.Environment;
import com.s.core.plugin.PluginManager;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.registry.Registry;
import com.s.core.resource.ResourceManager;
import com.s.plugin.platform.base.PlatformWrapperBase;
import com.s.plugin.platform.model.InitResponse;
import com.s.plugin.platform.model.PayResponse;
import com.s.plugin.platform.model.PlatformError;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The rules and branches the jobs rest on: settings, texts, routing, failures.
 */
public class RulesTest extends AppTestSupport {

    PlatformWrapperBase platform() {
        return (PlatformWrapperBase) PluginManager.getInstance().findByType(PlatformPlugin.class);
    }

    interface Calls {
        void run() throws Exception;
    }

    /** Runs the calls with the server's proxy pointed at a closed port. */
    static void withServerUnreachable(Calls calls) throws Exception {
        String proxyPort = System.getProperty("https.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            calls.run();
        } finally {
            System.setProperty("https.proxyPort", proxyPort);
        }
    }

    @Test
    public void serverAndLanguageFollowTheInitMap() {
        Map<String, String> init = new HashMap<>();
        AppConfig.getInstance().setEnvironment(new Environment(init));
        assertEquals("https://server-cn.example/", AppConfig.getInstance().getServerUrl());
        assertEquals("zh-cn", AppConfig.getInstance().getLanguage());
        init.put("serverType", "4");
        init.put("languageType", "2");
        AppConfig.getInstance().setEnvironment(new Environment(init));
        assertEquals("https://server-na.example/", AppConfig.getInstance().getServerUrl());
        assertEquals("en", AppConfig.getInstance().getLanguage());
    }

    @Test
    public void textOfALanguageWithoutAFileIsTheChineseOne() {
        launch();
        assertEquals("确定", ResourceManager.getInstance().getString("confirm"));
        AppConfig.getInstance().setEnvironment(new Environment(Collections.singletonMap("languageType", "2")));
        assertEquals("确定", ResourceManager.getInstance().getString("confirm"));
    }

    @Test
    public void resultsGoOnlyToTheFacadeOfTheirTag() throws Exception {
        launch();
        final List<Integer> shared = new ArrayList<>();
        SYSDKShare.getInstance().setListener((action, result) -> shared.add(action));
        Registry.getInstance().post(1, new ActionRequest(0, null));
        assertEquals("0", actions());
        assertEquals(1, shared.size());
        Registry.getInstance().post(0, new ActionRequest(8, null));
        assertEquals("0,8", actions());
        assertEquals(1, shared.size());
    }

    @Test
    public void requestThatCannotConnectReachesOnFailure() throws Exception {
        launch();
        final List<String> results = new ArrayList<>();
        withServerUnreachable(() -> {
            HttpClient.request(activity, HttpClient.METHOD_POST, "login", new HashMap<>(), new ResponseListener() {
                @Override
                public void onSuccess(String response) {
                    results.add("success");
                }

                @Override
                public void onFailure(int code, String error) {
                    results.add("failure");
                }
            });
            idle();
        });
        assertEquals("[failure]", results.toString());
    }

    @Test
    public void loginTheServerRefusesAnswersLoginFailed() throws Exception {
        launch();
        platform().onLoginSuccess(Collections.singletonMap("uid", "tyr_stand_in_user"));
        idle();
        assertEquals("4", lastMessage().getString("action"));
        assertEquals("11", lastMessage().getJSONObject("param").getString("code"));
        assertFalse(SYSDKPlatform.getInstance().isLogined());
    }

    @Test
    public void initFailureReachesThePage() throws Exception {
        launch();
        platform().onInitFailed(PlatformError.createInitError(null));
        JSONObject param = lastMessage().getJSONObject("param");
        assertEquals("1", lastMessage().getString("action"));
        assertEquals("30", param.getString("code"));
    }

    @Test
    public void loginAskedBeforeInitCompletesFollowsTheInit() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).create();
        activity = controller.get();
        assertEquals("", actions());
        page("login", "{}");
        assertEquals("2,0,2,3", actions());
        assertTrue(SYSDKPlatform.getInstance().isLogined());
    }

    @Test
    public void orderFailuresReachThePage() throws Exception {
        launch();
        page("login", "{}");
        page("setRoleInfo", String.format(MainActivityTest.ROLE, "0"));
        page("pay", MainActivityTest.pay(""));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("缺少商品", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(channelLog().contains("pay"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("{\"code\":\"21\",\"message\":\"缺少商品\"}", lastMessage().getJSONObject("param").toString());

        withServerUnreachable(() -> page("pay", MainActivityTest.pay("gem60")));
        assertEquals("0,2,3,7,7", actions());
        assertEquals("21", lastMessage().getJSONObject("param").getString("code"));
        assertFalse(channelLog().contains("pay"));
    }

    @Test
    public void loadingHiddenBeforeItIsUpDoesNotStay() {
        launch();
        new LoadingHelper(activity) {
            {
                showLoading("loading");
                hideLoading();
            }
        };
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void queryStringEncodesValues() {
        ParamMap<String, String> params = new ParamMap<>();
        params.put("extendInfo", "a&b=c 100%");
        assertEquals("extendInfo=a%26b%3Dc%20100%25", params.toQueryString());
    }

    @Test
    public void repliesWithoutOptionalObjectsStillParse() {
        launch();
        String user = "\"uid\":\"1\",\"puid\":\"p\",\"pfid\":1,\"token\":\"t\"";
        InitResponse login = new InitResponse("{\"errno\":0,\"data\":{" + user + ",\"activate\":null}}");
        assertEquals("1", login.userInfo.userId);
        assertNull(login.activateInfo);
        InitResponse update = new InitResponse("{\"errno\":30002,\"is_update_by_self\":1,\"open_type\":0,\"vcode\":2,"
                + "\"vname\":\"2.0\",\"updateurl\":\"https://cdn.example/app\",\"isforce\":0,\"data\":{" + user + "}}");
        assertEquals("2.0", update.updateInfo.versionName);
        PayResponse order = new PayResponse("{\"errno\":0,\"data\":{\"orderno\":\"SO1\",\"sid\":\"s\",\"sdk\":\"none\"}}");
        assertEquals("SO1", order.orderNo);
        assertNull(order.sdkData);
        assertFalse(new PayResponse("<html>busy</html>").success);
    }
}
