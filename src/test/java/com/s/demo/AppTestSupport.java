package com.s.demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.s.core.common.AppConfig;
import com.s.core.notification.SNotificationCenter;
import com.s.core.plugin.PluginManager;
import com.s.core.registry.Registry;
import com.s.core.resource.ResourceManager;
import com.sy.framework.SYSDK;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;
import com.sydador.mdh5.manba.tyy.R;
import com.tygrm.sdk.core.TYRSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import stub.server.SdkServer;

/**
 * Starts the stand-in SDK server once, gives each test fresh SDK singletons, and plays the page:
 * JS bridge calls in, SClientToJs messages out. The server's HTTPS runs in this JVM, where its
 * handshakes stall with Conscrypt as the first provider, so the JDK's TLS serves both sides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestSupport {
    private static SdkServer server;

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once per JVM and shared by every test class.
        if (server == null) {
            server = new SdkServer(0);
        }
        // Routes HTTPS through the local server and trusts its certificate store, so requests
        // built from the real server URL reach it.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    @Before
    public void resetSdk() throws Exception {
        // Nulls each class's static field of its own type, so the next getInstance builds a fresh
        // singleton.
        for (Class<?> c : new Class<?>[] {SYSDK.class, SYSDKPlatform.class, SYSDKShare.class, PluginManager.class,
                Registry.class, AppConfig.class, ResourceManager.class, SNotificationCenter.class, TYRSDK.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Cleared so that messages() and channelLog() only see what this test produced.
        RecordingWebView.URLS.clear();
        ShadowLog.clear();
    }

    /** Launches MainActivity as the launcher does and lets the SDK's start-up answers arrive. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected WebView webView() {
        return activity.findViewById(R.id.webView);
    }

    /** Sends a JS bridge call as the page does and waits for the app's answers. */
    protected void page(String action, String param) throws Exception {
        MainActivity.SJsToClient bridge = (MainActivity.SJsToClient) shadowOf(webView()).getJavascriptInterface("SJsToClient");
        bridge.call("{\"action\":\"" + action + "\",\"param\":" + param + "}");
        idle();
    }

    /** Every SClientToJs message the page received, in order. */
    protected static List<JSONObject> messages() throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (String url : RecordingWebView.URLS) {
            if (url.startsWith("javascript:SClientToJs('")) {
                // Strips the call prefix and the trailing "')", then undoes the escaping of quotes
                // and backslashes.
                String arg = url.substring("javascript:SClientToJs('".length(), url.length() - 2);
                list.add(new JSONObject(arg.replace("\\'", "'").replace("\\\\", "\\")));
            }
        }
        return list;
    }

    /** The actions of the page's messages, joined by commas. */
    protected static String actions() throws Exception {
        StringBuilder b = new StringBuilder();
        for (JSONObject message : messages()) {
            b.append(b.length() > 0 ? "," : "").append(message.getString("action"));
        }
        return b.toString();
    }

    protected static JSONObject lastMessage() throws Exception {
        List<JSONObject> list = messages();
        // Throws when the page has received no message.
        return list.get(list.size() - 1);
    }

    /** What the channel SDK stand-in logged. */
    protected static String channelLog() {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TYRSDK")) {
            b.append(item.msg).append('\n');
        }
        return b.toString();
    }

    /** Runs the main looper until every request to the server is answered and nothing is left to run. */
    protected static void idle() {
        // Gives up after 15 seconds, the same as HttpClient's timeouts, so a stuck request fails
        // the assertions instead of hanging the test.
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while ((requestRunning() || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
    }

    private static boolean requestRunning() {
        // A request counts as running while any thread named HttpClient is alive.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("HttpClient".equals(thread.getName())) {
                return true;
            }
        }
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
