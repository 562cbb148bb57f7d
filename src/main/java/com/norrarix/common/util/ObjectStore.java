/*
 * Keeps one static map from string keys to objects. Add, get and remove each lock that same map.
 * Adding a duplicate key replaces the earlier object, and getting an absent key returns null.
 */
package com.norrarix.common.util;

import java.util.HashMap;
import java.util.Map;

public final class ObjectStore {

    private static final Map<String, Object> mObjects = new HashMap<>();

    public static void add(String key, Object object) {
        synchronized (mObjects) {
            mObjects.put(key, object);
        }
    }

    public static Object get(String key) {
        synchronized (mObjects) {
            return mObjects.get(key);
        }
    }

    public static Object remove(String key) {
        synchronized (mObjects) {
            return mObjects.remove(key);
        }
    }
}
