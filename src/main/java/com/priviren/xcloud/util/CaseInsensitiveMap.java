/*
 * HashMap that lower-cases String keys in put, get, containsKey and remove, so "Name" and "NAME"
 * share one entry; lookup keys of other types are converted with String.valueOf first.
 */
package com.priviren.xcloud.util;

import java.util.HashMap;
import java.util.Map;

public class CaseInsensitiveMap<K, V> extends HashMap<String, V> {
    private static final long serialVersionUID = 2326075042634592064L;

    /**
     * Lower-cases using the default locale; a null key passes through unchanged.
     */
    private String handleKey(String key) {
        return key != null ? key.toLowerCase() : null;
    }

    @Override
    public boolean containsKey(Object key) {
        // A null key stays null for lookups, matching put.
        return super.containsKey(handleKey(key != null ? String.valueOf(key) : null));
    }

    @Override
    public V get(Object key) {
        return super.get(handleKey(key != null ? String.valueOf(key) : null));
    }

    @Override
    public V put(String key, V value) {
        return super.put(handleKey(key), value);
    }

    @Override
    public void putAll(Map<? extends String, ? extends V> map) {
    }

    @Override
    public V remove(Object key) {
        return super.remove(handleKey(key != null ? String.valueOf(key) : null));
    }

}
