/*
 * An immutable key and value pair; equals and hashCode both use key and value through Objects, so
 * null parts compare without exceptions. toString gives only the value, which is what list widgets
 * show.
 */
package com.albedor.android.mbanking.base.utils.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A key and the value shown for it. Lists show a tuple by its value.
 */
public class Tuple<K, V> implements Serializable {

    private final K key;
    private final V value;

    public Tuple(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof Tuple)) {
            return false;
        }
        Tuple<?, ?> tuple = (Tuple<?, ?>) other;
        return Objects.equals(key, tuple.key) && Objects.equals(value, tuple.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }

    @Override
    public String toString() {
        // A null value is shown as "null" by String.valueOf.
        return String.valueOf(value);
    }
}
