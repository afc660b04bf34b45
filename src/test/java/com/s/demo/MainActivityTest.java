/*
 * Runs each page feature end to end: it launches MainActivity, sends a bridge call through page,
 * then checks the SClientToJs actions the page received, the channel SDK's log lines, and any
 * toast, dialog or started activity. Each action number is a status code posted by
 * PlatformWrapperBase, so "0,2,3" reads as init success, login start, login success.
 */
package com.s.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.sy.framework.platform.SYSDKPlatform;
import com.tygrm.sdk.core.TYRSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The page's jobs, each from MainActivity's JS bridge to the answer the page hears.
 */
public class MainActivityTest extends AppTestSupport {
    /**
     * Role parameters with isNewRole left as %s; "1" produces a CREATE_ROLE report and "0" a
     * JOIN_SERVER one.
     */
    static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"zoneId\":\"z1\",\"zoneName\":\"Zone 1\","
            + "\"partyName\":\"P\",\"roleLevel\":\"3\",\"roleVipLevel\":\"2\",\"balance\":\"10\",\"isNewRole\":\"%s\"}";

    /**
     * Full pay parameters; productPrice 6 with coinRate 10 gives the channel coinNum 60.
     */
    static String pay(String productId) {
        return "{\"productId\":\"" + productId + "\",\"productName\":\"Gems\",\"productDesc\":\"60 gems\","
                + "\"productPrice\":\"6\",\"productCount\":\"1\",\"productType\":\"1\",\"coinName\":\"gem\","
                + "\"coinRate\":\"10\",\"extendInfo\":\"x\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"zoneId\":\"z1\","
                + "\"zoneName\":\"Zone 1\",\"partyName\":\"P\",\"roleLevel\":\"3\",\"roleVipLevel\":\"2\",\"balance\":\"10\"}";
    }

    @Test
    public void startInitialisesTheSdkAndLoadsThePage() throws Exception {
        launch();
        assertNotNull(shadowOf(webView()).getJavascriptInterface("SJsToClient"));
        assertTrue(RecordingWebView.URLS.contains("https://cdn.example/quick/index.html"));
        // Only init success has reached the page before any bridge call.
        assertEquals("0", actions());
        assertTrue(channelLog().contains("TYRInit"));

        WebViewClient client = shadowOf(webView()).getWebViewClient();
        // A link on the page's own host loads inside the web view, while another host leaves the
        // web view unchanged and opens an ACTION_VIEW intent instead.
        client.shouldOverrideUrlLoading(webView(), "https://cdn.example/quick/next.html");
        assertEquals("https://cdn.example/quick/next.html", webView().getUrl());
        client.shouldOverrideUrlLoading(webView(), "https://other.example/pay");
        assertEquals("https://cdn.example/quick/next.html", webView().getUrl());
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/pay", browser.getDataString());
    }

    @Test
    public void loginSignsInThroughTheChannelAndTheServer() throws Exception {
        launch();
        page("login", "{}");
        // Init success, login start, then login success, whose param is getUser's map.
        assertEquals("0,2,3", actions());
        JSONObject user = lastMessage().getJSONObject("param");
        assertEquals("tyr_stand_in_user", user.getString("puid"));
        assertFalse(user.getString("uid").isEmpty());
        assertFalse(user.getString("token").isEmpty());
        assertTrue(SYSDKPlatform.getInstance().isLogined());
    }

    @Test
    public void roleInfoAndLevelReachTheChannel() throws Exception {
        launch();
        page("setRoleInfo", String.format(ROLE, "1"));
        // The channel receives the role fields, with balance "10" shown as the float 10.0.
        assertTrue(channelLog().contains("rolelevel=3, zoneid=z1, zonename=Zone 1, balance=10.0, vip=2"));
        assertTrue(channelLog().contains("type=CREATE_ROLE"));
        page("setRoleInfo", String.format(ROLE, "0"));
        assertTrue(channelLog().contains("type=JOIN_SERVER"));
        page("roleLevelUpgrade", "{\"roleLevel\":7}");
        // The upgrade report keeps zone, balance and vip from the last setRoleInfo and carries the
        // new level 7.
        assertTrue(channelLog().contains("rolelevel=7, zoneid=z1, zonename=Zone 1, balance=10.0, vip=2, partyname=无帮派, attach=原始数据, type=UPGRADE"));
    }

    @Test
    public void roleNameUpdateIsCarriedByTheNextReport() throws Exception {
        launch();
        page("setRoleInfo", String.format(ROLE, "0"));
        page("roleNameUpdate", "{\"roleName\":\"Renamed\"}");
        page("roleLevelUpgrade", "{\"roleLevel\":4}");
        // The rename edits the stored role, so the next level report carries the new name beside
        // level 4.
        assertTrue(channelLog().contains("rolename=Renamed, rolelevel=4"));
    }

    @Test
    public void payNeedsALogin() throws Exception {
        launch();
        page("pay", pay("gem60"));
        // Before login, the pay call is refused with a toast.
        assertEquals("未登录状态不能调用doPay", ShadowToast.getTextOfLatestToast());
        page("login", "{}");
        page("setRoleInfo", String.format(ROLE, "0"));
        page("pay", "{\"productId\":\"gem60\"}");
        // A pay map holding only productId fails with a missing productName message, and the
        // channel never receives a pay.
        assertEquals("调用支付异常，No value for productName", ShadowToast.getTextOfLatestToast());
        assertFalse(channelLog().contains("pay"));
    }

    @Test
    public void payPlacesTheOrderThenPaysThroughTheChannel() throws Exception {
        launch();
        page("login", "{}");
        page("setRoleInfo", String.format(ROLE, "0"));
        page("pay", pay("gem60"));
        // The order placed on the server has a number starting with SO, which is passed to the
        // channel as cporder_sn.
        assertTrue(channelLog().contains("cporder_sn=SO"));
        // Price 6, count 1 and coinNum 6 × 10 reach the channel as the OrderInfo fields.
        assertTrue(channelLog().contains("amount=6, product_name=Gems, buyNum=1, coinNum=60, product_id=gem60"));
        assertEquals("7", lastMessage().getString("action"));
        // Before setPaid(true) the channel's pay fails, so status 7 arrives with code 22.
        assertEquals("22", lastMessage().getJSONObject("param").getString("code"));

        TYRSDK.getInstance().setPaid(true);
        page("pay", pay("gem60"));
        assertEquals("6", lastMessage().getString("action"));
        String orderNo = lastMessage().getJSONObject("param").getString("orderNo");
        // The trailing comma makes the match cover the whole order number, showing that status 6
        // reports the order the channel was given.
        assertTrue(channelLog().contains("cporder_sn=" + orderNo + ","));
    }

    @Test
    public void accountSwitchLogsOutAndInAgain() throws Exception {
        launch();
        page("login", "{}");
        String token = lastMessage().getJSONObject("param").getString("token");
        page("accountSwitch", "{}");
        // Switching accounts posts logout (5), then login start and login success again, and the
        // second login gets a fresh token.
        assertEquals("0,2,3,5,2,3", actions());
        assertNotEquals(token, lastMessage().getJSONObject("param").getString("token"));
        assertTrue(SYSDKPlatform.getInstance().isLogined());
    }

    @Test
    public void antiAddictionQueryAnswersTheLoginsValue() throws Exception {
        launch();
        page("login", "{}");
        page("antiAddictionQuery", "{}");
        assertEquals("8", lastMessage().getString("action"));
        assertEquals("0", lastMessage().getJSONObject("param").getString("antiAddiction"));
    }

    @Test
    public void backKeyAsksBeforeExiting() throws Exception {
        launch();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // Back posts status 10 and shows the exit confirmation dialog.
        assertEquals("10", lastMessage().getString("action"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // The negative button closes the dialog without finishing the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheChannel() throws Exception {
        launch();
        controller.pause().stop().restart().resume();
        // restart drives onRestart and then onStart before onResume, and the channel receives each
        // callback in that order.
        assertTrue(channelLog().contains("onPause\nonStop\nonRestart\nonStart\nonResume\n"));
    }
}
