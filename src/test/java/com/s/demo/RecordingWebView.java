package com.s.demo;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Keeps every URL a WebView loads, so each SClientToJs call the app makes can be read back.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public static final List<String> URLS = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url) {
        URLS.add(url);
        super.loadUrl(url);
    }
}
