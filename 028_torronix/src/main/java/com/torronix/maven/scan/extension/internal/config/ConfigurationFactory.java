package com.torronix.maven.scan.extension.internal.config;

import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings;

public interface ConfigurationFactory {

    /**
     * The server of this build (the property, else the configuration read when the session
     * started), its trust, and the access key kept for its host.
     */
    ConnectionSettings serverConfiguration();

}
