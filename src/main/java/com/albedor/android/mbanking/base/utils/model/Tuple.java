package com.albedor.android.mbanking.base.utils.model;

import java.io.Serializable;

/**
 * A key with its display value. Two tuples are equal when their keys and values are equal; the
 * value is what a list shows.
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
	public boolean equals(Object obj) {
		if (!(obj instanceof Tuple)) {
			return false;
		}
		Tuple<?, ?> other = (Tuple<?, ?>) obj;
		return (key == null ? other.key == null : key.equals(other.key))
				&& (value == null ? other.value == null : value.equals(other.value));
	}

	@Override
	public int hashCode() {
		return (key == null ? 0 : key.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
