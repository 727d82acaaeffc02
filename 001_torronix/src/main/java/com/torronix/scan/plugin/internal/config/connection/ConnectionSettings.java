/*
 * Contract for collecting server, trust, access key, proxy and project settings, then freezing
 * them into one ConnectionSpec through finalizeSettings; defaults() returns a fresh
 * DefaultConnectionSettings and copy() gives a separate settings object to configure.
 */
package com.torronix.scan.plugin.internal.config.connection;

import com.torronix.scan.agent.transport.connection.ConnectionSpec;
import com.torronix.scan.agent.transport.connection.Server;
import com.torronix.scan.agent.transport.connection.proxy.Proxy;
import com.torronix.scan.plugin.internal.project.ProjectIdentifier;

import java.util.List;

public interface ConnectionSettings {

    /**
     * Names the action that froze the settings; its displayName is quoted in the exception raised
     * when a guarded setter is called afterwards.
     */
    enum FinalizationPoint {

        ACCESS_KEY_PROVISIONING("access key provisioning"),
        BUILD_SCAN_PUBLISHING("build scan publishing"),
        BUILD_CACHE("build cache usage");

        final String displayName;

        FinalizationPoint(String displayName) {
            this.displayName = displayName;
        }

    }

    static ConnectionSettings defaults() {
        return new DefaultConnectionSettings();
    }

    void setServer(Server server);

    Server server();

    String url();

    void setAllowUntrustedServer(boolean allowUntrustedServer);

    void setAccessKey(String accessKey);

    void setProxies(List<Proxy> proxies);

    void setProjectIdentifier(ProjectIdentifier projectIdentifier);

    ConnectionSpec finalizeSettings(FinalizationPoint finalizationPoint);

    ConnectionSettings copy();

}
