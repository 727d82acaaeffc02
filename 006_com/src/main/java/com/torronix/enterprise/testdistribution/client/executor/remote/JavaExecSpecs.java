/*
 * Turns ForkOptions into an InstantSerializer spec for a remote run. It copies the executable as a
 * string, the environment, the working directory and the max heap size. The classpath and module
 * path are reduced to entries that exist on the local disk. The toolchain's feature version is
 * wrapped via DurationSerializer, and the JVM arguments are passed through
 * SystemPropertySanitizer.forRemoteOnly with the given listener.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ModulePath;
import com.torronix.enterprise.testdistribution.obfuscated.command.DurationSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.command.InstantSerializer;
import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.ExclusionListener;
import com.torronix.enterprise.testdistribution.obfuscated.jvmargs.SystemPropertySanitizer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

public class JavaExecSpecs {
    static InstantSerializer toSpec(ForkOptions forkOptions, ExclusionListener listener) {
        return InstantSerializer.create(
                forkOptions.getExecutable().toString(),
                filterExistingClasspath(forkOptions.getClasspath()),
                filterExistingClasspath(forkOptions.getModulePath()),
                DurationSerializer.create(forkOptions.getToolchain().getJavaVersion().getFeatureVersion()),
                SystemPropertySanitizer.forRemoteOnly().sanitize(forkOptions.getJvmArgs(), listener).getValues(),
                forkOptions.getEnvironment(),
                forkOptions.getWorkingDirectory(),
                forkOptions.getMaxHeapSize()
        );
    }

    /**
     * Keeps the original order and silently drops entries missing on disk. It yields an empty list
     * when none exist, so a path list made only of missing entries becomes empty rather than
     * failing.
     */
    private static List<String> filterExistingClasspath(ModulePath classpath) {
        return classpath.getPaths().stream()
                .filter(path -> Files.exists(path))
                .map(Path::toString)
                .collect(Collectors.toList());
    }
}
