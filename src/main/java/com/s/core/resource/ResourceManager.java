/*
 * Supplies localized strings from one JSON asset per language, cached in memory and reloaded when
 * AppConfig's language changes; init must run before the first getString because loading reads
 * assets through the stored context.
 */
package com.s.core.resource;

import android.content.Context;

import com.s.core.common.AppConfig;
import com.s.core.util.AssetReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk文字资源, 读取 assets/SResources/lang/{语言}.json, 没有该语言时使用zh-cn
 */
public final class ResourceManager {
    private static ResourceManager instance;
    private final String defaultLanguage = "zh-cn";
    private Context context;
    private String language;
    private JSONObject strings;

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        if (null == instance) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context means this singleton holds on to no Activity.
        this.context = context.getApplicationContext();
    }

    public String getString(String name) {
        String current = AppConfig.getInstance().getLanguage();
        // Reloads only on first use or a language change; if the current language's file is
        // missing but zh-cn loads, those strings are cached under the current language, so e.g.
        // "en" falls back once rather than on every call.
        if (strings == null || !current.equals(language)) {
            language = current;
            strings = load(current);
            if (strings == null) {
                strings = load(defaultLanguage);
            }
        }
        // Returns null when nothing could be loaded or the name is absent.
        return strings == null ? null : strings.optString(name, null);
    }

    private JSONObject load(String lang) {
        String value = AssetReader.readAsset(context, "SResources/lang/" + lang + ".json");
        if (value != null && value.length() > 0) {
            try {
                return new JSONObject(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
