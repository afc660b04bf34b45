package com.s.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.sydador.mdh5.manba.tyy.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host of the README's start command (not a test: surefire leaves it out). It launches
 * MainActivity and plays the page: each line of standard input is a JS bridge call
 * ({"action":"login","param":{}}), "back" (the back key), or "ok"/"cancel" (a button of the dialog
 * on screen). It prints the app's SClientToJs calls, toasts, dialogs and log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class PageHost {
    private int urls;
    private int toasts;
    private int dialogs;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        MainActivity.SJsToClient bridge = (MainActivity.SJsToClient) shadowOf(webView).getJavascriptInterface("SJsToClient");
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            System.out.println("> " + line);
            if (line.equals("back")) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else if (line.equals("ok") || line.equals("cancel")) {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                if (dialog == null || !dialog.isShowing()) {
                    System.out.println("no dialog on screen");
                } else {
                    dialog.getButton(line.equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                }
            } else if (line.startsWith("{")) {
                bridge.call(line);
            } else if (!line.isEmpty()) {
                System.out.println("unknown input: a JS bridge call in JSON, back, ok or cancel");
            }
            report();
        }
    }

    private void report() throws Exception {
        AppTestSupport.idle();
        while (urls < RecordingWebView.URLS.size()) {
            String url = RecordingWebView.URLS.get(urls++);
            System.out.println(url.startsWith("javascript:") ? url : "page loaded " + url);
        }
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        while (dialogs < ShadowDialog.getShownDialogs().size()) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(dialogs++);
            if (dialog instanceof AlertDialog) {
                ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
                System.out.println("dialog: " + shadow.getTitle() + " / " + shadow.getMessage()
                        + (dialog.isShowing() ? "  (ok / cancel)" : ""));
            }
        }
    }
}
