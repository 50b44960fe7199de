package com.yw01.lovefree.cache;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The app's key-value cache (location, main page data, cart, lists that rarely change, flags).
 * Values are held in memory and written through to DiskCache, so they survive a restart.
 */
public class CacheManager {

    private static CacheManager instance;
    private final Map<String, Object> memory = new HashMap<>();

    public static synchronized CacheManager sharedInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        Object value = memory.get(key);
        if (value == null) {
            value = DiskCache.sharedInstance().get(key);
            if (value != null) {
                memory.put(key, value);
            }
        }
        return (T) value;
    }

    public synchronized void put(String key, Object value) {
        if (value == null) {
            memory.remove(key);
        } else {
            memory.put(key, value);
        }
        DiskCache.sharedInstance().put(key, value);
    }

    public synchronized void clear(String key) {
        memory.remove(key);
        DiskCache.sharedInstance().remove(key);
    }

    /**
     * Clears everything but the given keys (used at logout).
     */
    public synchronized void clearExclude(String[] keptKeys) {
        List<String> kept = Arrays.asList(keptKeys == null ? new String[0] : keptKeys);
        Iterator<String> iterator = memory.keySet().iterator();
        while (iterator.hasNext()) {
            if (!kept.contains(iterator.next())) {
                iterator.remove();
            }
        }
        DiskCache.sharedInstance().clearExclude(kept);
    }
}
