package com.torronix.maven.extension.api.cache;

/**
 * Remote cache settings: on or off, whether results are stored, and the server.
 */
public interface RemoteBuildCache {
    boolean isEnabled();
    void setEnabled(boolean enabled);
    boolean isStoreEnabled();
    void setStoreEnabled(boolean storeEnabled);
    Server getServer();
}
