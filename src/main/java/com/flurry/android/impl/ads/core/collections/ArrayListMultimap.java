package com.flurry.android.impl.ads.core.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map from each key to a list of values, in the order they were put; keys keep the order they
 * first came in.
 */
public class ArrayListMultimap<K, V> {
    private final Map<K, List<V>> map = new LinkedHashMap<>();

    public void put(K key, V value) {
        List<V> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    /** The values put under [key], in order; empty when there are none. */
    public List<V> get(K key) {
        List<V> values = map.get(key);
        return values == null ? Collections.<V>emptyList() : Collections.unmodifiableList(values);
    }

    /** Adds every value of [other] after the values already held under the same key. */
    public void putAll(ArrayListMultimap<? extends K, ? extends V> other) {
        for (Map.Entry<? extends K, ? extends List<? extends V>> entry : other.map.entrySet()) {
            for (V value : entry.getValue()) {
                put(entry.getKey(), value);
            }
        }
    }
}
