/*
 * Opens and reads files bundled in the app's assets, returning null instead of throwing when an
 * asset cannot be opened.
 */
package com.s.core.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * assets 读取文件工具类
 */
public final class AssetReader {

    public static InputStream openAsset(Context context, String path) {
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
        } catch (IOException ignored) {
        }

        return is;
    }

    /**
     * Decodes with the default charset and joins lines with their line breaks removed, so "a\nb"
     * yields "ab". An empty asset gives "" and one that cannot be opened gives null, and
     * AppConfig.loadParams treats both cases the same way.
     */
    public static String readAsset(Context context, String path) {
        InputStream is = openAsset(context, path);
        String value = null;
        if (is != null) {
            value = "";
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            try {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    value += line;
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return value;

    }

}
