/*
 * Bundles a request's outcome in four final fields fixed by the constructor. The body type T is
 * left to the caller, and no field is checked for null.
 */
package com.b74c.c2a2.http;

/**
 * What a request gave: the body, the HTTP code (-404 for a local failure), its message and the URL
 * that was asked.
 */
public class NetResponse<T> {
    public final T body;
    public final int code;
    public final String message;
    public final String url;

    public NetResponse(T body, int code, String message, String url) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.url = url;
    }
}
