/*
 * Bundles the connection and build-scan lazy configurations, both created from the same
 * ProviderApi and user-specified headers, so that callers can reach them as public fields and
 * finalize both with a single call.
 */
package com.torronix.develocity.agent.gradle.internal;

import com.torronix.develocity.agent.gradle.internal.connection.ConnectionLazyConfiguration;
import com.torronix.develocity.agent.gradle.internal.scan.BuildScanLazyConfiguration;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;

public class LazyConfigurations {

    /**
     * Both parts receive the same providerApi and headers instance.
     */
    public static LazyConfigurations create(ProviderApi providerApi, UserSpecifiedHeaders userSpecifiedHeader) {
        return new LazyConfigurations(
                ConnectionLazyConfiguration.create(providerApi, userSpecifiedHeader),
                BuildScanLazyConfiguration.create(providerApi, userSpecifiedHeader)
        );
    }

    /**
     * Public and final so callers read them directly; StateAccess reaches
     * connection.asConnectionSettings() through this field.
     */
    public final ConnectionLazyConfiguration connection;
    public final BuildScanLazyConfiguration buildScan;

    private LazyConfigurations(ConnectionLazyConfiguration connection, BuildScanLazyConfiguration buildScan) {
        this.connection = connection;
        this.buildScan = buildScan;
    }

    /**
     * Finalizes the connection part before the build-scan part; if the first call throws, the
     * build-scan part is not finalized.
     */
    public void finalizeValues() {
        connection.finalizeValues();
        buildScan.finalizeValues();
    }
}
