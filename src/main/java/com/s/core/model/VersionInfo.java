/*
 * App update description whose fields toMap flattens into a string map.
 */
package com.s.core.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本信息
 */
public final class VersionInfo extends BaseData {
    /**
     * 版本号
     */
    public int versionCode;

    /**
     * 版本名称
     */
    public String versionName;

    /**
     * 更新内容
     */
    public String content;

    /**
     * 更新包下载地址
     */
    public String url;

    /**
     * 是否强制更新
     */
    public boolean forceUpdate;

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("versionCode", versionCode + "");
        map.put("versionName", versionName);
        map.put("content", content);
        map.put("url", url);
        // The flag is stored as "1" or "0" under the key isForce, which differs from the field
        // name; versionCode 12 becomes "12".
        map.put("isForce", forceUpdate ? "1" : "0");
        return map;
    }
}
