package app.build.config;

/**
 * Build-time addresses of the backend and the push broker. Each can be overridden with a Java
 * system property; the defaults point at this machine.
 */
public final class ApiConfig {
    /**
     * Root of every backend path, ending in "/". Property "api.baseUrl".
     */
    public static final String BASE_URL = System.getProperty("api.baseUrl", "http://127.0.0.1:8089/");

    /**
     * The MQTT broker the push client connects to. Property "api.pushKey".
     */
    public static final String PUSH_KEY = System.getProperty("api.pushKey", "tcp://127.0.0.1:1883");

    private ApiConfig() {
    }
}
