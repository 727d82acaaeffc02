/*
 * Collects an ordered list of access key sources and resolves it into a registry on demand. Both
 * constructors put the environment variable source first and the key file under the Gradle user
 * home's develocity directory second. The three-argument constructor appends an HTTP signature
 * source when the mTLS signature check reports it enabled. getAccessKeys resolves the list again
 * on every call.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.develocity.agent.gradle.internal.LazyConfigurations;
import com.torronix.enterprise.agent.accesskey.AccessKeyLocation;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.java.time.TimeSource;
import com.torronix.scan.agent.mtls.MtlsConfigLoader;
import com.torronix.scan.plugin.internal.connection.ConnectionSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccessKeysLocator {

    /**
     * The file behind the main key file location, exposed so callers know where keys are read
     * from.
     */
    public final File keysFile;
    private final List<AccessKeyLocation> keySources;

    public AccessKeysLocator(File gradleUserHomeDir) {
        AccessKeyLocation.FileLocation fileLocation = AccessKeyLocation.getFileLocation(PathUtils.fileFromParent(gradleUserHomeDir, "develocity"));
        this.keysFile = fileLocation.getFile();
        this.keySources = defaultKeySources(fileLocation);
    }

    public AccessKeysLocator(File gradleUserHomeDir, final LazyConfigurations lazyConfiguration, final TimeSource clock) {
        AccessKeyLocation.FileLocation fileLocation = AccessKeyLocation.getFileLocation(PathUtils.fileFromParent(gradleUserHomeDir, "develocity"));
        this.keysFile = fileLocation.getFile();

        List<AccessKeyLocation> keySources = new ArrayList<>(defaultKeySources(fileLocation));
        if (MtlsConfigLoader.isMtlsSignatureEnabled()) {
            // The supplier defers building CHECK_IN connection settings until the signature
            // location calls it, so lazyConfiguration is not read at construction.
            keySources.add(AccessKeyLocation.createHttpSignatureLocation(() -> lazyConfiguration.connection
                .asConnectionSettings()
                .finalizeSettings(ConnectionSettings.ServerUsage.CHECK_IN), clock
            ));
        }

        this.keySources = keySources;
    }

    public AccessKeyRegistry getAccessKeys() {
        return AccessKeyLocation.resolveLocations(keySources).getRegistry();
    }

    private static List<AccessKeyLocation> defaultKeySources(AccessKeyLocation.FileLocation mainKeysFileLocation) {
        // Arrays.asList returns a fixed-size list, which is why the three-argument constructor
        // copies it into an ArrayList before appending.
        return Arrays.asList(
                AccessKeyLocation.getEnvVarLocation(),
                mainKeysFileLocation
        );
    }
}
