package com.torronix.scan.plugin.internal;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.scan.plugin.internal.accesskey.provision.AccessKeyProvisioning;
import com.torronix.scan.plugin.internal.settings.connection.ConnectionSettings;

/**
 * The plugin's state for this build, registered on the Gradle object, where the build cache
 * service factory and the plugin's tasks look it up by type.
 */
public interface InternalExtension {

    ConnectionSettings getConnectionSettings();

    AccessKeyRegistry getAccessKeys();

    /**
     * The access-key provisioning of this build, which the provisioning task runs.
     */
    AccessKeyProvisioning getAccessKeyProvisioner();

    /**
     * Publishes the data captured by the last build; the publish-previous task runs it.
     */
    Initializer previousBuildPublisher();

}
