/*
 * Builds a ForkSpec from local fork options. The executable becomes a string, and the boot
 * classpath and classpath keep only entries that exist on this machine. The Java home comes from
 * the runtime installation, and the system properties pass through the remote-only exclusion
 * sanitizer, which reports each exclusion to the listener. The working directory, environment and
 * JVM arguments are passed through unchanged.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.jvmargs.ExcludedSystemPropsSanitizer;
import com.torronix.enterprise.testacceleration.client.jvmargs.ExclusionListener;
import com.torronix.enterprise.testdistribution.api.executor.spec.ForkSpec;
import com.torronix.enterprise.testdistribution.api.executor.spec.JavaHome;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ClassPath;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

public class ForkSpecFactory {

    static ForkSpec createForkSpec(ForkOptions forkOptions, ExclusionListener listener) {
        return ForkSpec.create(
            forkOptions.getExecutable().toString(),
            toExistingPaths(forkOptions.getBootClasspath()),
            toExistingPaths(forkOptions.getClasspath()),
            JavaHome.create(forkOptions.getJavaRuntime().getInstallation().getHome()),
            ExcludedSystemPropsSanitizer.forRemoteOnly().sanitize(forkOptions.getSystemProperties(), listener).getProperties(),
            forkOptions.getWorkingDirectory(),
            forkOptions.getEnvironment(),
            forkOptions.getJvmArguments()
        );
    }

    /**
     * Keeps order and silently drops entries missing on disk; for example, [a.jar (present),
     * gone.jar (absent)] becomes ["a.jar"].
     */
    private static List<String> toExistingPaths(ClassPath classpath) {
        return classpath.getEntries().stream()
            .filter(Files::exists)
            .map(Path::toString)
            .collect(Collectors.toList());
    }

}
