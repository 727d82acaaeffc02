/*
 * Turns a JVM argument list into sanitized arguments plus the files they depend on, with a
 * listener for exclusion reports. An implementation can chain to another by passing its output on.
 */
package com.torronix.enterprise.testdistribution.obfuscated.jvmargs;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

public interface JvmArgsSanitizer {

    /**
     * Returns the arguments as given with no input files and never calls the listener; remoteOnly
     * uses it as the end of its chain.
     */
    JvmArgsSanitizer identitySanitizer = (jvmArgs, listener) -> SanitizedJvmArgs.create(jvmArgs, Collections.emptyList());

    SanitizedJvmArgs sanitize(List<String> jvmArgs, ExclusionListener listener);

    @Value.Immutable
    interface SanitizedJvmArgs {
        static SanitizedJvmArgs create(List<String> sanitizedJvmArgs, List<Path> inputFilesForJvmArgs) {
            return ImmutableSanitizedJvmArgs.create(sanitizedJvmArgs, inputFilesForJvmArgs);
        }

        List<String> jvmArgs();
        List<Path> inputFiles();
    }
}
