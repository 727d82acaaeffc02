/*
 * Contract for rewriting a list of JVM arguments into the arguments to keep plus any files they
 * depend on, with dropped arguments reported to the listener.
 */
package com.torronix.enterprise.testdistribution.obfuscated.jvmargs;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

public interface JvmArgSanitizer {
    /**
     * passThrough returns the arguments as given with no input files and ignores the listener;
     * forRemoteOnly uses it as the end of its delegate chain.
     */
    JvmArgSanitizer passThrough = (jvmArgs, __) -> SanitizedArgs.create(jvmArgs, Collections.emptyList());
    SanitizedArgs sanitize(List<String> jvmArgs, ExclusionListener listener);

    @Value.Style(allParameters = true)
    @Value.Immutable
    interface SanitizedArgs {
        static SanitizedArgs create(List<String> sanitizedJvmArgs, List<Path> inputFilesForJvmArgs) {
            return ImmutableSanitizedArgs.of(sanitizedJvmArgs, inputFilesForJvmArgs);
        }

        List<String> getSanitizedJvmArgs();

        List<Path> getInputFiles();
    }
}
