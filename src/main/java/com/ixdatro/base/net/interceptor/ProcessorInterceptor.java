package com.ixdatro.base.net.interceptor;

import com.ixdatro.base.net.processor.RequestProcessor;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Hands form requests to one processor and multipart requests to the other; either may be null,
 * and any other request passes unchanged.
 */
public class ProcessorInterceptor extends BaseInterceptor {
    private final RequestProcessor formBody;
    private final RequestProcessor multipartBody;

    public ProcessorInterceptor(RequestProcessor formBody, RequestProcessor multipartBody) {
        this.formBody = formBody;
        this.multipartBody = multipartBody;
    }

    @Override
    protected Request process(Request request) throws IOException {
        RequestBody body = request.body();
        if (body instanceof FormBody && formBody != null) {
            return formBody.process(request);
        }
        if (body instanceof MultipartBody && multipartBody != null) {
            return multipartBody.process(request);
        }
        return request;
    }
}
