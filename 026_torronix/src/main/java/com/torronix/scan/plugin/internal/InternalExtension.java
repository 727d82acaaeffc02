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

    /**
     * Where 022's state-reporting configurer records each test task as it runs: the plugin's state
     * (ScanWiring) sends it to the scan as TestTaskConfiguration_1_0; a state without a scan keeps nothing.
     */
    default TestTaskRecorder getServerConfig() {
        return (buildPath, projectPath, taskId, maxParallelForks, forkEvery) -> {
        };
    }

    interface TestTaskRecorder {
        void recordTestTask(String buildPath, String projectPath, long taskId, int maxParallelForks, int forkEvery);
    }

}
