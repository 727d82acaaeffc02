/*
 * Loads the access-key registry once, at construction, from the GRADLE_ENTERPRISE_ACCESS_KEY
 * environment variable and a keys.properties file in the storage directory. A failed load does not
 * stop construction: it is kept as a MavenExecutionException and thrown from afterProjectsRead, so
 * it surfaces as a build failure once projects are read. A null registry marks the failed state,
 * which isUninitialized reports and getAccessKeyRegistry turns into an IllegalStateException.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistryLoader;
import com.torronix.maven.common.configuration.StorageDirectoryProvider;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.MavenExecutionException;
import org.apache.maven.execution.MavenSession;

@Singleton
public final class AccessKeyRegistryParticipant extends AbstractMavenLifecycleParticipant {

    private final AccessKeyRegistry accessKeyRegistry;
    private final MavenExecutionException initializationFailure;

    @Inject
    AccessKeyRegistryParticipant(StorageDirectoryProvider storageDirectoryProvider) {
        // This is the same file that BuildScanAccessKeyProvisioner passes to provisioning.
        File keysFile = new File(storageDirectoryProvider.getStorageDirectory(), "keys.properties");
        String envAccessKeys = System.getenv("GRADLE_ENTERPRISE_ACCESS_KEY");
        AccessKeyRegistryLoader.Result registry = AccessKeyRegistryLoader.load(envAccessKeys, keysFile);
        if (registry.isFailure()) {
            this.accessKeyRegistry = null;
            RuntimeException ex = registry.getError().toException("GRADLE_ENTERPRISE_ACCESS_KEY", keysFile);
            // Keeps the loader's message and cause, but not the wrapping exception itself.
            this.initializationFailure = new MavenExecutionException(ex.getMessage(), ex.getCause());
        } else {
            this.initializationFailure = null;
            this.accessKeyRegistry = registry.getRegistry();
        }
    }

    @Override
    public void afterProjectsRead(MavenSession session) throws MavenExecutionException {
        if (initializationFailure != null) {
            // The same stored exception is thrown on every call.
            throw initializationFailure;
        }
    }

    public boolean isUninitialized() {
        return accessKeyRegistry == null;
    }

    public AccessKeyRegistry getAccessKeyRegistry() {
        // Callers should check isUninitialized first, because a failed load makes this throw.
        if (accessKeyRegistry == null) {
            throw new IllegalStateException("accessKeyRegistry is uninitialized");
        }
        return accessKeyRegistry;
    }

}
