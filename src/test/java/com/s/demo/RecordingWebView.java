package com.s.demo;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Keeps every URL a WebView loads, so each SClientToJs call the app makes can be read back. As on a
 * device, a javascript: URL runs in the page and leaves the page's URL as it was.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    public static final List<String> URLS = new ArrayList<>();
    private String page;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        URLS.add(url);
        if (!url.startsWith("javascript:")) {
            page = url;
        }
        super.loadUrl(url);
    }

    @Implementation
    @Override
    protected String getUrl() {
        return page;
    }
}
