/*
 * Hosts a web game in a WebView and links it to the SYSDK platform layer in both directions. The
 * page calls window.SJsToClient.call with a JSON command, and SJsToClient turns it into
 * SYSDKPlatform calls. SDK results come back through the listener set in onCreate; they are packed
 * into JSON and pushed to the page by SClientToJs. onCreate must run first because it creates the
 * WebView, the preferences and the listener that the other methods use. Each lifecycle override
 * calls super and then forwards to SPluginWrapper, and the back key is routed to the SDK's exit
 * flow.
 */
package com.s.demo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.sydador.mdh5.manba.tyy.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
public class MainActivity extends Activity {
    private String TAG = "SDKDemo";

    // External-storage path that onCreate passes to setAppCachePath.
    private String cachePath;
    // sp and editor are set in onCreate; showInputURLDialog reads and writes the saved URL through
    // them, so it must not run before onCreate.
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private WebView webView;

    /**
     * 调用js函数
     * @param params
     */
    private void SClientToJs(String params) {
        // 转义反斜杠和单引号, 使参数在js单引号字符串中保持原样
        String escaped = params.replace("\\", "\\\\").replace("'", "\\'");
        // With params a'b\c the page receives SClientToJs('a\'b\\c'), which JavaScript reads back
        // as a'b\c. Backslashes are doubled first so that the backslash added before each quote is
        // not doubled as well.
        webView.loadUrl("javascript:SClientToJs('" + escaped + "')");
    }

    // Releases the SDK, finishes the Activity, and then System.exit(0) ends the whole process, so
    // nothing after this call runs in the caller.
    private void exitGame() {
        SYSDK.getInstance().release();
        MainActivity.this.finish();
        System.exit(0);
    }

    private void showExitGameDialog() {
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(MainActivity.this);
        exitDialog.setMessage("确定要退出游戏吗？");
        exitDialog.setTitle("提示");
        exitDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitGame();
            }
        });
        // With a null listener, Cancel only dismisses the dialog.
        exitDialog.setNegativeButton("取消", null);
        exitDialog.create().show();
    }

    /**
     * 输入游戏URL的对话框
     */
    private void showInputURLDialog() {
        // Prefills the field with the last URL saved under _TESTURL_, or with a fixed default when
        // none was saved.
        String testURL = sp.getString("_TESTURL_", null);
        final EditText urlEditText = new EditText(MainActivity.this);
        if (testURL != null) {
            urlEditText.setText(testURL);
        } else {
            urlEditText.setText("http://demo.example/h5/demo");
        }
        new AlertDialog.Builder(MainActivity.this).setTitle("请输入游戏URL").setIcon(android.R.drawable.sym_def_app_icon).setView(urlEditText).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String targetURL = urlEditText.getText().toString().trim();
                        // Only http and https URLs are accepted; anything else shows a toast and
                        // is neither saved nor loaded.
                        if (!URLUtil.isHttpUrl(targetURL) && !URLUtil.isHttpsUrl(targetURL)) {
                            showToast("请输入正确的游戏URL");
                        } else {
                            editor.putString("_TESTURL_", targetURL);
                            // commit writes synchronously, so the URL is stored before the page
                            // starts loading.
                            editor.commit();

                            dialog.dismiss();
                            webView.loadUrl(targetURL);
                        }
                    }
                }).setCancelable(false).show();
    }

    /**
     * 显示toast提示信息
     * @param msg
     */
    private void showToast(final String msg) {
        // Posting through runOnUiThread lets this be called from the JavaScript bridge thread or
        // from any other thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 游戏web页面与客户端建立关联的JS类
     *
     */
    public class SJsToClient {
        @JavascriptInterface
        public void call(String params) throws JSONException {
            try {
                JSONObject resultObj = new JSONObject(params);
                String action = resultObj.getString("action");
                final JSONObject param = resultObj.getJSONObject("param");
                if ("login".equalsIgnoreCase(action)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SYSDKPlatform.getInstance().doLogin();
                        }
                    });
                } else if ("setRoleInfo".equalsIgnoreCase(action)) {
                    // All nine keys must be present in param; one missing key throws before
                    // setRoleInfo is called, so nothing is sent.
                    Map<String, String> roleInfo = new HashMap<String, String>();
                    roleInfo.put("roleId", param.getString("roleId"));
                    roleInfo.put("roleName", param.getString("roleName"));
                    roleInfo.put("zoneId", param.getString("zoneId"));
                    roleInfo.put("zoneName", param.getString("zoneName"));
                    roleInfo.put("partyName", param.getString("partyName"));
                    roleInfo.put("roleLevel", param.getString("roleLevel"));
                    roleInfo.put("roleVipLevel", param.getString("roleVipLevel"));
                    roleInfo.put("balance", param.getString("balance"));
                    roleInfo.put("isNewRole", param.getString("isNewRole"));

                    SYSDKPlatform.getInstance().setRoleInfo(roleInfo);
                }

                // This if starts a second chain, but every branch compares against a different
                // action name, so at most one branch across both chains runs.
                if ("accountSwitch".equalsIgnoreCase(action)) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SYSDKPlatform.getInstance().doAccountSwitch();
                        }
                    });
                }
                if ("pay".equalsIgnoreCase(action)) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The login check runs when the Runnable executes on the UI thread,
                            // not when the page sent the command.
                            if (!SYSDKPlatform.getInstance().isLogined()) {
                                showToast("未登录状态不能调用doPay");
                            } else {
                                Map<String, String> pay = new HashMap<String, String>();
                                // This try is needed because the Runnable runs later on the UI
                                // thread, outside the outer catch; any missing key stops the
                                // payment with a toast before doPay is called.
                                try {
									pay.put("productId", param.getString("productId"));
									pay.put("productName", param.getString("productName"));
									pay.put("productDesc", param.getString("productDesc"));
									pay.put("productPrice", param.getString("productPrice"));
									pay.put("productCount", param.getString("productCount"));
									pay.put("productType", param.getString("productType"));
									pay.put("coinName", param.getString("coinName"));
									pay.put("coinRate", param.getString("coinRate"));
									pay.put("extendInfo", param.getString("extendInfo"));
									pay.put("roleId", param.getString("roleId"));
									pay.put("roleName", param.getString("roleName"));
									pay.put("zoneId", param.getString("zoneId"));
									pay.put("zoneName", param.getString("zoneName"));
									pay.put("partyName", param.getString("partyName"));
									pay.put("roleLevel", param.getString("roleLevel"));
									pay.put("roleVipLevel", param.getString("roleVipLevel"));
									pay.put("balance", param.getString("balance"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast("调用支付异常，" + e.getMessage());
                                    return;
                                }
                                SYSDKPlatform.getInstance().doPay(pay);
                            }
                        }
                    });
                } else if ("roleLevelUpgrade".equalsIgnoreCase(action)) {
                    // getInt also accepts a numeric string, so roleLevel may be sent as 12 or
                    // "12"; a value that is not numeric throws and is reported by the outer catch.
                    SYSDKPlatform.getInstance().onRoleLevelUpgrade(param.getInt("roleLevel"));
                } else if ("roleNameUpdate".equalsIgnoreCase(action)) {
                    SYSDKPlatform.getInstance().onRoleNameUpdate(param.getString("roleName"));
                } else if ("antiAddictionQuery".equalsIgnoreCase(action)) {
                    SYSDKPlatform.getInstance().doAntiAddictionQuery();
                } else if ("enterPlatform".equalsIgnoreCase(action)) {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SYSDKPlatform.getInstance().doEnterPlatform();
                        }
                    });
                }
            } catch (Exception e) {
                // Catches JSON errors and anything thrown by the SDK methods called directly, but
                // not exceptions thrown inside the posted Runnables.
                showToast("调用异常，" + e.getMessage());
            }
        }
    }

    // In your Main Activity life cycle
    // the methods MUST be delegated from MainActivity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every lifecycle override below keeps this order: super first, then the same arguments
        // passed to SPluginWrapper.
        super.onActivityResult(requestCode, resultCode, intent);

        SPluginWrapper.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        SPluginWrapper.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        SPluginWrapper.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

        //----init WebView
		cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getPackageName() + "/cache";
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for the page to reach SJsToClient and for the javascript:
        // URLs built by SClientToJs to run.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
		//启用DOM存储
		settings.setDomStorageEnabled(true);
		//设置允许访问文件数据
		settings.setAllowFileAccess(true);
		//启用数据库存储
		settings.setDatabaseEnabled(true);
		//缓存开启
		settings.setAppCacheEnabled(true);
		//允许WebView使用缩放功能
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		//默认缓存模式
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		//设置应用程序缓存文件的路径
		settings.setAppCachePath(cachePath);
        // Gives page scripts an SJsToClient instance as window.SJsToClient; only its
        // @JavascriptInterface method call can be reached from JavaScript.
        webView.addJavascriptInterface(new SJsToClient(), "SJsToClient");
        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条  
		webView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//支持硬件加速
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在游戏页面的站点内跳转, 其他网址交给浏览器, 不暴露SJsToClient
                Uri uri = Uri.parse(url);
                // A link on the same host as the current page loads in the WebView. A link to
                // another host, or a URI with no host such as tel:, goes to an external app
                // through ACTION_VIEW, and is logged if no app can handle it. Returning true in
                // both cases tells the WebView not to load the URL on its own.
                if (uri.getHost() != null && view.getUrl() != null && uri.getHost().equals(Uri.parse(view.getUrl()).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "no app for " + url);
                    }
                }
                return true;
            }

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
        });

        //----init sdk listener
        SYSDKPlatform.getInstance().setListener(new SYSDKListener() {
            // Define the callback method for receive callbacks from sdk
            @Override
            public void onCallBack(final int action, Map<String, String> result) {
                try {
                    // The page receives a string such as {"action":"9","param":{...}}: the action
                    // code is sent as a string, and param is left out when result is null or
                    // empty.
                    final JSONObject jsonObj = new JSONObject();
                    jsonObj.put("action", String.valueOf(action));

                    if (result != null && !result.isEmpty()) {
                        final JSONObject params = new JSONObject(result);
                        if (params.length() > 0) {
                            jsonObj.put("param", params);
                        }
                    }

                    SClientToJs(jsonObj.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    showToast("调用异常，" + e1.getMessage());
                }

                //在此方法中回调各种功能的结果
                switch (action) {
                    // Each code is first forwarded to the page above; 9 then exits at once, 10
                    // asks for confirmation first, and any other code is only forwarded and
                    // logged.
                    case 9:  //退出游戏
                        exitGame();
                        break;
                    case 10:  //显示退出游戏确认框
                        showExitGameDialog();
                        break;
                    default:
                        break;
                }
                Log.d(TAG, "action:" + action + "\t result:" + (result != null ? result.toString() : null));
            }
        });

        //----init param
        sp = getSharedPreferences("SDemo", Context.MODE_PRIVATE);
        editor = sp.edit();
        String shortName = sp.getString("_SHORTNAME_", null);
        final EditText shortNameEditText = new EditText(MainActivity.this);
        if (shortName != null) {
            shortNameEditText.setText(shortName);
        } else {
            shortNameEditText.setText("demo");
        }

        // Init parameters for SYSDK.getInstance().init below; the listener is already registered
        // by the time init is called.
        Map<String, String> param = new HashMap<String, String>();
        param.put("name", "Demo");
        param.put("shortName", "mdh5");
        param.put("direction", "1");

        //----sdk init
		SYSDK.getInstance().setDebug(false);
        // init receives this Activity and the param map, and the page is loaded only after this
        // call returns.
        SYSDK.getInstance().init(this, param);

        //----load web page
		webView.loadUrl("https://cdn.example/quick/index.html");
    }

    @Override
    protected void onDestroy() {
        // As in the other overrides, super runs first, so plugins see onDestroy after the
        // Activity's own teardown.
        super.onDestroy();

        SPluginWrapper.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling in super.onKeyDown is
        // skipped and exiting is left to doExit.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //android的物理返回键 keyCode = 4
            SYSDKPlatform.getInstance().doExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        SPluginWrapper.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        SPluginWrapper.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        SPluginWrapper.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        SPluginWrapper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        SPluginWrapper.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        SPluginWrapper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        SPluginWrapper.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        SPluginWrapper.onWindowFocusChanged(hasFocus);
    }
}
