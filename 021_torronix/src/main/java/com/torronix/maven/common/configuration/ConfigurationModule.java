/*
 * Guice module for configuration. ConfigurationProperties is one shared singleton, and
 * UserConfiguration and ScanConfiguration are proxies over it, the latter validated. The server
 * and storage-directory settings are taken from the ScanConfiguration.
 */
package com.torronix.maven.common.configuration;

import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.torronix.maven.common.inject.ExtensionModule;
import com.torronix.maven.common.proxy.ProxyFactory;

public class ConfigurationModule extends ExtensionModule {
    protected void configure() {
        // Singleton, so every proxy created by the providers below reads the same backing state.
        this.bind(ConfigurationProperties.class).in(Scopes.SINGLETON);
        this.bind(ConfigurationInitializer.class).to(DefaultConfigurationInitializer.class);
        this.register(DefaultConfigurationInitializer.class);
        this.bind(ProxyFactory.class);
        this.register(ConfigurationLifecycleListener.class);
    }

    @Provides
    static ScanConfiguration.ServerConfiguration provideServer(final ScanConfiguration configuration) {
        return configuration.getServer();
    }

    @Provides
    static ScanConfiguration.StorageDirectoryConfiguration provideStorageDirectory(final ScanConfiguration configuration) {
        return configuration.getStorageDirectory();
    }

    @Provides
    static UserConfiguration provideUserConfiguration(final ConfigurationProperties backing) {
        return ConfigurationProxies.create(UserConfiguration.class, backing);
    }

    @Provides
    static ScanConfiguration provideConfiguration(final ConfigurationProperties backing) {
        // No scope is declared, so Guice calls this for each injection, creating a new validated
        // proxy over the same singleton backing.
        return ConfigurationProxies.createValidated(ScanConfiguration.class, backing, ConfigurationValidator.instance());
    }
}
