package com.ixdatro.base.net.processor;

import java.io.IOException;

import okhttp3.Request;

/**
 * Rewrites a request before it is sent, e.g. to add fields to its body.
 */
public interface RequestProcessor {
    Request process(Request request) throws IOException;
}
