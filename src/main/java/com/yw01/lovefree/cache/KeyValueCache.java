package com.yw01.lovefree.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept in memory for the life of the process only (e.g. the scanned gallery images).
 */
public class KeyValueCache {

    private static KeyValueCache instance;
    private final Map<String, Object> values = new HashMap<>();

    public static synchronized KeyValueCache sharedInstance() {
        if (instance == null) {
            instance = new KeyValueCache();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        return (T) values.get(key);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }
}
