/*
 * Connection settings held in Gradle Property objects, plus a factory that picks the
 * implementation. create returns InjectedConnectionConfiguration when BuildFeatures2 reports
 * enabled and PropertyConnectionConfiguration otherwise. Either way it is built through
 * providerApi.newInstance, with the provider API and user headers as constructor arguments.
 */
package com.torronix.develocity.agent.gradle.internal.connection;

import com.torronix.develocity.agent.gradle.internal.util.BuildFeatures2;
import com.torronix.develocity.agent.gradle.internal.util.ProviderApi;
import com.torronix.obfuscation.Keep;
import com.torronix.scan.agent.transport.UserSpecifiedHeaders;
import com.torronix.scan.plugin.internal.connection.ConnectionSettings;

import org.gradle.api.provider.Property;

@Keep
public interface ConnectionLazyConfiguration {

    /**
     * This system property is the project id source that ConnectionSettingsResolver prefers over
     * getProjectId.
     */
    String DEVELOCITY_PROJECT_ID_SYS_PROP_KEY = "develocity.projectId";

    static ConnectionLazyConfiguration create(ProviderApi providerApi, UserSpecifiedHeaders userSpecifiedHeaders) {
        Class<? extends ConnectionLazyConfiguration> implementationClass = BuildFeatures2.isEnabled()
            ? InjectedConnectionConfiguration.class
            : PropertyConnectionConfiguration.class;
        return providerApi.newInstance(implementationClass, providerApi, userSpecifiedHeaders);
    }

    Property<String> getServer();

    Property<String> getProjectId();

    Property<String> getProjectIdFromSystemProperty();

    Property<Boolean> getAllowUntrustedServer();

    Property<String> getAccessKey();

    Property<Boolean> getEdgeDiscovery();

    /**
     * Returns a view that reads these properties when queried, not a snapshot.
     */
    ConnectionSettings asConnectionSettings();

    void setGradleProvidedServerUrl(String url);

    /**
     * Freezes all six properties so later set calls fail, the same set that
     * ConnectionSettingsResolver freezes during finalizeSettings.
     */
    default void finalizeValues() {
        getServer().finalizeValue();
        getAllowUntrustedServer().finalizeValue();
        getAccessKey().finalizeValue();
        getProjectId().finalizeValue();
        getProjectIdFromSystemProperty().finalizeValue();
        getEdgeDiscovery().finalizeValue();
    }

}
