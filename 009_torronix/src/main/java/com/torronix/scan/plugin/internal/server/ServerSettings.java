/*
 * Storage contract for a server address and allowUntrusted flag, which BuildScanServer wraps.
 */
package com.torronix.scan.plugin.internal.server;

public interface ServerSettings {

    String getServer();

    void setServer(String server);

    boolean isAllowUntrusted();

    void setAllowUntrusted(boolean allowUntrusted);

}
