/*
 * Contract for steps that rewrite a JVM argument list. Each step returns the new arguments plus
 * the files they depend on and reports removed arguments through the listener.
 */
package com.torronix.enterprise.testacceleration.client.jvmargs;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.immutables.value.Value;

public interface JvmArgsSanitizer {

    @Value.Immutable
    interface Result {
        static Result of(List<String> sanitizedJvmArgs, List<Path> inputFilesForJvmArgs) {
            return ImmutableJvmArgsResult.of(sanitizedJvmArgs, inputFilesForJvmArgs);
        }

        List<String> getSanitizedJvmArgs();
        List<Path> getInputFilesForJvmArgs();
    }

    /**
     * Passes the arguments through as given, with no input files.
     */
    JvmArgsSanitizer NO_OP = (jvmArgs, listener) -> Result.of(jvmArgs, Collections.emptyList());

    Result sanitize(List<String> jvmArgs, ExclusionListener listener);

}
