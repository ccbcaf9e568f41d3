package com.ixdatro.base.net.callback;

import com.ixdatro.base.http.core.HttpConfig;
import com.ixdatro.base.http.result.MulaResult;

import java.io.IOException;

import retrofit2.Response;

/**
 * Callback for calls answering with a {@link MulaResult}. A success code goes to onSuccess; any
 * other code, an HTTP error or a network fault goes to onFailure, whose default hands the result
 * to the global request handler (which shows the message).
 */
public abstract class HttpCallback<T> extends BaseCallback<MulaResult<T>> {

    protected abstract void onSuccess(MulaResult<T> result);

    protected void onFailure(MulaResult<T> result) {
        HttpConfig.RequestHandler handler = HttpConfig.getInstance().getRequestHandler();
        if (handler != null) {
            handler.onResult(result);
        }
    }

    @Override
    protected void handleResponse(Response<MulaResult<T>> response) {
        MulaResult<T> result = response.body();
        if (!response.isSuccessful() || result == null) {
            onFailure(MulaResult.error(MulaResult.Status.ERROR_OTHER, response.message()));
        } else if (result.isSuccess()) {
            result.setStatus(MulaResult.Status.SUCCESS);
            onSuccess(result);
        } else {
            result.setStatus(MulaResult.Status.FAILURE);
            // An expired login is reported to the handler first, then as an ordinary failure.
            if (result.isTokenExpired()) {
                HttpConfig.RequestHandler handler = HttpConfig.getInstance().getRequestHandler();
                if (handler != null) {
                    handler.onTokenExpired();
                }
            }
            onFailure(result);
        }
    }

    @Override
    protected void handleFailure(Throwable t) {
        MulaResult.Status status = t instanceof IOException ? MulaResult.Status.ERROR_NET : MulaResult.Status.ERROR_OTHER;
        onFailure(MulaResult.error(status, t.getMessage()));
    }
}
