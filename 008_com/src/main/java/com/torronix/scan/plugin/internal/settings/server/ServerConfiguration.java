package com.torronix.scan.plugin.internal.settings.server;

import com.torronix.scan.plugin.internal.server.ServerSettings;

/**
 * The server address, the trust of its certificate and the access key for it.
 */
public interface ServerConfiguration extends ServerSettings {

    String getServer();

    void setServer(String server);

    boolean isAllowUntrusted();

    void setAllowUntrusted(boolean allowUntrusted);

    String getAccessKey();

    void setAccessKey(String accessKey);
}
