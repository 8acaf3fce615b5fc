/*
 * Pairs a String key with a value of any type in two public, mutable fields.
 */
package com.b74c.c2a2.http;

/**
 * A key and its value.
 */
public class KVParams<T> {
    public String key;
    public T value;

    public KVParams(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
