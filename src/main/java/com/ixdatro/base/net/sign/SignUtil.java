package com.ixdatro.base.net.sign;

import com.ixdatro.base.net.interceptor.DefaultInterceptor;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Request signing. As an interceptor it adds what {@link DefaultInterceptor} adds, then a
 * millisecond nonce_str and, last, the sign of the whole URL built so far.
 */
public class SignUtil extends DefaultInterceptor {
    /** The production server's key is not part of this source; the backend stand-in checks no sign. */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * MD5 (lower-case hex) of the text followed by the app's sign key.
     */
    public static String sign(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest((text + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected Request process(Request request) {
        Request withIdentity = super.process(request);
        HttpUrl url = withIdentity.url().newBuilder()
                .addQueryParameter("nonce_str", String.valueOf(System.currentTimeMillis()))
                .build();
        url = url.newBuilder().addQueryParameter("sign", sign(url.toString())).build();
        return withIdentity.newBuilder().url(url).build();
    }
}
