/*
 * Collects a request's settings in public mutable fields. The two lists start empty, the timeouts
 * start at 0 and data starts as null.
 */
package com.b74c.c2a2.http;

import java.util.ArrayList;

/**
 * One request's settings: query parameters, headers, timeouts in ms (0: none) and the POST body.
 */
public class HttpGroup {
    public ArrayList<KVParams<String>> reqParams = new ArrayList<>();
    public ArrayList<KVParams<String>> reqHeaders = new ArrayList<>();
    public int connectTimeout;
    public int readTimeout;
    public String data;
}
