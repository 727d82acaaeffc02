/*
 * Loads the access key registry once, at construction, from the GRADLE_ENTERPRISE_ACCESS_KEY
 * environment variable and keys.properties in the storage directory. A load failure is not thrown
 * during construction; it is kept and thrown from afterProjectsRead. isUninitialized lets callers
 * test for that case, since getAccessKeyRegistry throws when loading failed.
 */
package com.torronix.maven.scan.extension.internal;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.agent.accesskey.AccessKeyLoader;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.MavenExecutionException;
import org.apache.maven.execution.MavenSession;

/** Instantiated by plexus to make the AccessKeyRegistry available to the system. */
@Singleton
public final class AccessKeyRegistryProvider extends AbstractMavenLifecycleParticipant {

    private final AccessKeyRegistry accessKeyRegistry;
    /**
     * Non-null only when loading failed, in which case accessKeyRegistry is null.
     */
    private final MavenExecutionException initializationFailure;

    @Inject
    AccessKeyRegistryProvider(com.torronix.maven.common.configuration.StorageDirectoryProvider storageDirectoryProvider) {
        File accessKeysFile = new File(storageDirectoryProvider.getStorageDirectory(), "keys.properties");
        // System.getenv returns null when the variable is unset; the loader receives that value
        // together with the file.
        String cliAccessKey = System.getenv("GRADLE_ENTERPRISE_ACCESS_KEY");

        AccessKeyLoader.LoadResult result = AccessKeyLoader.load(cliAccessKey, accessKeysFile);
        if (result.isFailure()) {
            this.accessKeyRegistry = null;
            RuntimeException exception = result.getFailure().toException("GRADLE_ENTERPRISE_ACCESS_KEY", accessKeysFile);
            // The new exception keeps the message and cause of the one toException builds, but not
            // that exception's own stack trace.
            this.initializationFailure = new MavenExecutionException(exception.getMessage(), exception.getCause());
        } else {
            this.initializationFailure = null;
            this.accessKeyRegistry = result.getRegistry();
        }
    }

    @Override
    public void afterProjectsRead(MavenSession session) throws MavenExecutionException {
        if (initializationFailure != null) {
            // The same stored exception instance is thrown on every call.
            throw initializationFailure;
        }
    }

    public boolean isUninitialized() {
        return accessKeyRegistry == null;
    }

    public AccessKeyRegistry getAccessKeyRegistry() {
        if (accessKeyRegistry == null) {
            throw new IllegalStateException("accessKeyRegistry is uninitialized");
        }
        return accessKeyRegistry;
    }

}
