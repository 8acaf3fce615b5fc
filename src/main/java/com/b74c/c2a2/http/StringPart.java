/*
 * Builds request-body text piece by piece, and append() can be chained since it returns this. Each
 * toInputStream() call makes a new stream over the UTF-8 bytes of the text so far.
 */
package com.b74c.c2a2.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text gathered for a request body.
 */
public class StringPart {
    private final StringBuilder text = new StringBuilder();

    /** A null part adds nothing. */
    public StringPart append(String part) {
        if (part != null) {
            text.append(part);
        }
        return this;
    }

    /** The text's UTF-8 bytes. */
    public InputStream toInputStream() {
        return new ByteArrayInputStream(text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
