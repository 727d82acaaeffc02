/*
 * Turns local ForkOptions into a ForkSpec. The Java executable becomes a string, the classpath
 * keeps only entries that exist on disk, and the worker arguments are wrapped in ForkSpecArgs.
 * System properties go through the remote-only sanitizer, with the listener passed along, and only
 * its resulting args are kept; environment and working directory are passed through unchanged.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.launcher.javaexec.Classpath;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.obfuscated.model.ForkSpec;
import com.torronix.enterprise.testdistribution.obfuscated.model.ForkSpecArgs;
import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionListener;
import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.SystemPropertyFilteringSanitizer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

public class ForkSpecFactory {
    static ForkSpec create(ForkOptions forkOptions, ExclusionListener listener) {
        return ForkSpec.create(
            forkOptions.javaExecutable().toString(),
            classpathStrings(forkOptions.classpath()),
            ForkSpecArgs.create(
                forkOptions.workerSettings().arguments().values()
            ),
            SystemPropertyFilteringSanitizer.remoteOnly().sanitize(
                forkOptions.systemProperties(),
                listener
            ).getArgs(),
            forkOptions.environment(),
            forkOptions.workingDirectory());
    }

    /**
     * Keeps classpath order and drops entries missing from the local disk; for example a.jar,
     * gone.jar, b.jar with gone.jar absent yields ["a.jar", "b.jar"].
     */
    private static List<String> classpathStrings(Classpath classpath) {
        return classpath.paths().stream()
            .filter(file -> Files.exists(file))
            .map(Path::toString)
            .collect(Collectors.toList());
    }
}
