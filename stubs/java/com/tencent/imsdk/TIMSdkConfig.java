// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which no registry serves: talks to the IM service of the backend stand-in over HTTP.
package com.tencent.imsdk;

/**
 * SDK settings; kept only so the setup code reads as before, nothing local depends on them.
 */
public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean logPrint;
    private int logLevel;
    private String logPath;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
        return this;
    }

    public TIMSdkConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public TIMSdkConfig setLogPath(String logPath) {
        this.logPath = logPath;
        return this;
    }
}
