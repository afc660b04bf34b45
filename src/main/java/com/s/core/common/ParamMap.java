/*
 * Wraps a map of request parameters that rejects null keys and values, and renders it as a sorted
 * copy or a URL query string.
 */
package com.s.core.common;

import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数
 */
public final class ParamMap<K, V> {

    private Map<K, V> map;

    public ParamMap() {
        map = new HashMap<K, V>();
    }

    /**
     * Uses the given map itself rather than a copy, so later puts here also change the caller's
     * map; null starts an empty HashMap.
     */
    public ParamMap(Map<K, V> m) {
        if (m == null) {
            map = new HashMap<K, V>();
        } else {
            map = m;
        }
    }

    public void put(K k, V v) {
        if (k != null && v != null) {
            map.put(k, v);
        }
    }

    public Map<K, V> getMap() {
        return map;
    }

    public Map<K, V> getSortedMap() {
        // Keys must be mutually comparable for the TreeMap copy.
        return new TreeMap<K, V>(map);
    }

    /**
     * Joins entries in the map's iteration order with "&" and percent-encodes only the values,
     * which must be Strings. For example, {a="x y"} gives "a=x%20y", and an empty map gives "".
     */
    public String toQueryString() {
        String result = "";
        int i = 0;
        Iterator<K> entries = map.keySet().iterator();
        while (entries.hasNext()) {
            K key = entries.next();
            V value = map.get(key);
            result += key + "=" + Uri.encode((String) value);
            i++;
            if (map.size() != i) {
                result += "&";
            }
        }
        return result;
    }

    public void putAll(Map<K, V> m) {
        if (m != null)
            map.putAll(m);
    }

    @Override
    public String toString() {
        return map.toString();
    }

}
