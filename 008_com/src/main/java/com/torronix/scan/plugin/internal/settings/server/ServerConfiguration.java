package com.torronix.scan.plugin.internal.settings.server;

/**
 * The server address, the trust of its certificate and the access key for it.
 */
public interface ServerConfiguration {

    String getServer();

    void setServer(String server);

    boolean isAllowUntrusted();

    void setAllowUntrusted(boolean allowUntrusted);

    String getAccessKey();

    void setAccessKey(String accessKey);
}
