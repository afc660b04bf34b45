/*
 * Process-wide settings holder reached through getInstance. It lazily reads
 * SResources/sdkParams.json from assets into a cached JSONObject and hands out its platform and
 * share sections. It maps the Environment's serverType and languageType codes to a server base URL
 * and a language tag. It also keeps the debug flag that Logger.debug checks. setEnvironment must
 * run before getServerUrl or getLanguage, since both dereference the environment.
 */
package com.s.core.common;

import android.content.Context;

import com.s.core.model.Environment;
import com.s.core.util.AssetReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App全局信息设置
 */
public final class AppConfig {
    private static AppConfig instance;
    private JSONObject params;
    private Environment environment;
    private final String platformKey = "platform";
    private final String shareKey = "share";
    private boolean debug;


    private AppConfig() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static final AppConfig getInstance() {
        if (null == instance) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Caches only a successful parse: a missing or empty asset, or invalid JSON, leaves params
     * null, so the next call reads the file again.
     */
    public final JSONObject loadParams(Context context) {
        if (params == null) {
            String pathStr = "SResources/sdkParams.json";

            String value = AssetReader.readAsset(context, pathStr);

            if (value != null && value.length() > 0) {
                try {
                    params = new JSONObject(value);
                } catch (JSONException e) {
                    Logger.error(pathStr + " is not valid JSON: " + e.getMessage());
                }
            }
        }
        return params;
    }

    public final void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    /**
     * Returns the "platform" object when that key exists, otherwise the whole params object; if
     * "platform" holds a non-object value, optJSONObject gives null.
     */
    public final JSONObject getPlatformParams(Context context) {
        if (loadParams(context) == null) {
            return null;
        }

        if (loadParams(context).has(platformKey)) {
            return loadParams(context).optJSONObject(platformKey);
        }
        return loadParams(context);
    }

    public final JSONArray getShareParams(Context context) {
        if (loadParams(context) == null) {
            return null;
        }
        // Null when "share" is absent or is not an array.
        return loadParams(context).optJSONArray(shareKey);
    }

    public final Environment getEnvironment() {
        return environment;
    }

    /**
     * Unknown codes fall back to the same URL as code 0; for example, serverType 7 gives the
     * server-cn URL.
     */
    public final String getServerUrl() {
        String url;
        switch (getEnvironment().serverType) {
            case 0:
                url = "https://server-cn.example/";
                break;
            case 1:
                url = "https://server-tw.example/";
                break;
            case 2:
                url = "https://server-kr.example/";
                break;
            case 3:
                url = "https://server-global.example/";
                break;
            case 4:
                url = "https://server-na.example/";
                break;
            case 100:
                url = "https://server-alt.example/";
                break;
            default:
                url = "https://server-cn.example/";
        }
        return url;

    }


    /**
     * Codes 0 to 4 map to the tags below; any other code, such as 9, gives "zh-cn".
     */
    public final String getLanguage() {
        String language;
        switch (getEnvironment().languageType) {
            case 0:
                language = "zh-cn";
                break;
            case 1:
                language = "zh-tw";
                break;
            case 2:
                language = "en";
                break;
            case 3:
                language = "th";
                break;
            case 4:
                language = "kr";
                break;
            default:
                language = "zh-cn";
        }
        return language;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
