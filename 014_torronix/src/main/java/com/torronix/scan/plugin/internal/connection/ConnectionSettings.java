package com.torronix.scan.plugin.internal.connection;

import com.torronix.scan.agent.transport.AccessKey;
import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.agent.transport.ServerAddress;

public interface ConnectionSettings {

    /**
     * Significant usages of the server connection.
     *
     * Once {@link #finalizeSettings(ServerUsage)} has been called, further attempts to change the server,
     * access key, trust, project identifier or edge discovery settings trigger an exception naming the usage
     * that finalized them.
     */
    enum ServerUsage {
        CHECK_IN("develocity server check-in"),
        ACCESS_KEY_PROVISIONING("access key provisioning"),
        USER_COUNT("send user count"),
        BUILD_SCAN_PUBLISHING("build scan publishing"),
        BUILD_CACHE("build cache usage"),
        TEST_ACCELERATION("test acceleration usage");

        final String displayName;

        ServerUsage(String displayName) {
            this.displayName = displayName;
        }
    }

    void setServer(ServerAddress server);

    ServerAddress getServer();

    String getServerHost();

    boolean isAllowUntrustedServer();

    String getAccessKey();

    AccessKey getProjectIdentifier();

    /**
     * Finalizes the settings on the first call and returns the snapshot taken then.
     *
     * This may use the proxies configuration of the JVM in which this code is running.
     *
     * @return an object containing a snapshot of the finalized settings
     */
    ConnectionConfig2 finalizeSettings(ServerUsage finalizationPoint);

    /**
     * Produces settings that are not finalized, even when this instance already is.
     */
    ConnectionSettings copy();
}
