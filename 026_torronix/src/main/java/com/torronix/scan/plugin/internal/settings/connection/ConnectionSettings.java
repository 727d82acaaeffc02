/*
 * Defines mutable connection settings (server address, access key, untrusted-server flag) that
 * finalizeSettings freezes once into a ConnectionSpec; create returns the ConnectionSettingsImpl
 * implementation.
 */
package com.torronix.scan.plugin.internal.settings.connection;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.config.connection.ServerAddress;
import com.torronix.scan.agent.config.connection.ConnectionSpec;

public interface ConnectionSettings {

    static ConnectionSettings create() {
        return new ConnectionSettingsImpl();
    }

    void setServer(ServerAddress server);

    @Nullable
    ServerAddress getServer();

    void setServerUrl(String serverUrl);

    @Nullable
    String getRejectedServerUrl();

    boolean isAllowUntrustedServer();

    @Nullable
    String getAccessKey();

    void setAllowUntrustedServer(boolean allowUntrustedServer);

    void setAccessKey(String accessKey);

    /**
     * Freezes the settings and returns the resulting spec; the point argument names the operation
     * that caused the freeze, and setters called afterwards fail.
     */
    ConnectionSpec finalizeSettings(FinalizationPoint finalizationPoint);

    ConnectionSettings copy();

    enum FinalizationPoint {
        ACCESS_KEY_PROVISIONING("access key provisioning"),
        BUILD_SCAN_PUBLISHING("build scan publishing"),
        BUILD_CACHE("build cache usage");

        /**
         * Text placed in the error message thrown by setters after finalization.
         */
        final String displayName;

        FinalizationPoint(String displayName) {
            this.displayName = displayName;
        }

    }

}
