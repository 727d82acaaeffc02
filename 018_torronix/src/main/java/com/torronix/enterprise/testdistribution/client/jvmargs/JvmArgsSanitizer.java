/*
 * Strategy for rewriting a JVM argument list into SanitizedArgs, meaning final arguments plus
 * files they need. Implementations may chain to a delegate and report removals through the
 * listener.
 */
package com.torronix.enterprise.testdistribution.client.jvmargs;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

public interface JvmArgsSanitizer {

    /**
     * Returns the arguments unchanged with no input files and never notifies the listener.
     */
    JvmArgsSanitizer PASS_THROUGH = (jvmArgs, listener) -> SanitizedArgs.create(jvmArgs, Collections.emptyList());

    SanitizedArgs sanitize(List<String> jvmArgs, SanitizationListener listener);

    @Value.Style(allParameters = true)
    @Value.Immutable
    interface SanitizedArgs {
        static SanitizedArgs create(List<String> sanitizedJvmArgs, List<Path> inputFilesForJvmArgs) {
            return ImmutableSanitizedArgs.of(sanitizedJvmArgs, inputFilesForJvmArgs);
        }

        List<String> getJvmArgs();

        List<Path> getInputFiles();
    }
}
