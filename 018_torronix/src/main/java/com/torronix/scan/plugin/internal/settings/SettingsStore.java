/*
 * Abstracts where connection settings live: a nullable server and access key, plus a read-write
 * flag allowing untrusted connections.
 */
package com.torronix.scan.plugin.internal.settings;

import com.torronix.nullability.Nullable;

public interface SettingsStore {
    @Nullable
    String getServer();
    void setServer(@Nullable String server);

    boolean isAllowUntrusted();
    void setAllowUntrusted(boolean allowUntrusted);

    @Nullable
    String getAccessKey();
}
