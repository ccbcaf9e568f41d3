/*
 * Wraps an OkHttp Cookie so it can pass through Java serialization. writeObject stores each field
 * in a fixed order, and readObject reads them back in the same order to rebuild a Cookie. Both
 * Cookie fields are transient, so default serialization stores nothing of them. After
 * deserialization the final cookies field is null, and getCookies returns the rebuilt cookie
 * instead.
 */
package com.ixdatro.base.http.cookie;

import java.io.IOException;
import java.io.Serializable;

import okhttp3.Cookie;

public class DiskCookieSerializable implements Serializable {

    /**
     * Cookie given to the constructor; the source of every value writeObject writes.
     */
    private final transient Cookie cookies;
    /**
     * Set only by readObject; stays null on an object built through the constructor.
     */
    private transient Cookie clientCookies;

    public DiskCookieSerializable(Cookie cookies) {
        this.cookies = cookies;
    }

    /**
     * 模拟序列化
     */
    private void readObject(java.io.ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        // Fields must be read in exactly the order writeObject writes them: name, value, expiry,
        // domain, path, then the four flags.
        String name = (String) stream.readObject();
        String value = (String) stream.readObject();
        long expiresAt = stream.readLong();
        String domain = (String) stream.readObject();
        String path = (String) stream.readObject();
        boolean secure = stream.readBoolean();
        boolean httpOnly = stream.readBoolean();
        boolean persistent = stream.readBoolean();
        boolean hostOnly = stream.readBoolean();
        Cookie.Builder builder = new Cookie.Builder();
        builder = builder.name(name);
        builder = builder.value(value);
        builder = builder.expiresAt(expiresAt);
        // Host-only cookies are rebuilt with hostOnlyDomain, so they keep matching only their
        // exact host rather than subdomains too.
        builder = hostOnly ? builder.hostOnlyDomain(domain) : builder.domain(domain);
        builder = builder.path(path);
        builder = secure ? builder.secure() : builder;
        builder = httpOnly ? builder.httpOnly() : builder;
        clientCookies = builder.build();
    }

    private void writeObject(java.io.ObjectOutputStream stream) throws IOException {
        stream.writeObject(cookies.name());
        stream.writeObject(cookies.value());
        stream.writeLong(cookies.expiresAt());
        stream.writeObject(cookies.domain());
        stream.writeObject(cookies.path());
        stream.writeBoolean(cookies.secure());
        stream.writeBoolean(cookies.httpOnly());
        stream.writeBoolean(cookies.persistent());
        stream.writeBoolean(cookies.hostOnly());
    }

    /**
     * Prefers the deserialized cookie when one exists, else the one passed to the constructor.
     */
    public Cookie getCookies() {
        Cookie bestCookies = cookies;
        if (clientCookies != null) {
            bestCookies = clientCookies;
        }
        return bestCookies;
    }
}
