/*
 * Reads serverType and languageType from a string map into ints; a missing key gives 0, and a
 * non-numeric value makes the constructor throw NumberFormatException.
 */
package com.s.core.model;

import java.util.Map;

/**
 * 初始化环境: 服务器与语言, 未设置时为0
 */
public final class Environment extends BaseData {

    public int serverType;

    public int languageType;

    public Environment(Map<String, String> map) {
        super(map);
        this.serverType = parseInt(map.get("serverType"));
        this.languageType = parseInt(map.get("languageType"));
    }

    private static int parseInt(String value) {
        return null == value ? 0 : Integer.parseInt(value);
    }
}
