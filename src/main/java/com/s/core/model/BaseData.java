/*
 * Abstract base for the model classes, optionally keeping a string map given at construction.
 */
package com.s.core.model;

import java.util.Map;

/**
 * 数据模型
 */
public abstract class BaseData {

    private Map<String, String> map;

    public BaseData() {

    }

    public BaseData(Map<String, String> m) {
        this.map = m;
    }

}
