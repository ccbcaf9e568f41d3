package com.ixdatro.base.net.callback;

import com.google.gson.JsonElement;

/**
 * Callback for {@link com.ixdatro.base.http.core.HttpSimple} requests, whose result is read as
 * plain JSON.
 */
public abstract class ResultCallback extends HttpCallback<JsonElement> {
}
