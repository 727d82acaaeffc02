/*
 * Converts the launcher's fork options into the API ForkOptions model used for an executor
 * request. Most fields are copied as they are, and the Java installation is reduced to its release
 * number.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.client.sanitization.Sanitizer;
import com.torronix.enterprise.testdistribution.client.sanitization.SanitizationListener;
import com.torronix.enterprise.testdistribution.api.model.executor.ForkOptions;
import com.torronix.enterprise.testdistribution.session.protocol.RemoteJavaVersion;
import com.torronix.enterprise.testdistribution.launcher.fork.ClassPath;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

public class ExecutorRequestFactory {

    /**
     * Creates an executor request from the worker request
     * @param forkOptions worker request (fork options)
     * @return request
     */
    static ForkOptions createExecutorRequest(com.torronix.enterprise.testdistribution.launcher.fork.ForkOptions forkOptions, SanitizationListener listener) {
        // JVM arguments pass through the default sanitizer, which reports to the given listener;
        // only the sanitized argument list is kept.
        return ForkOptions.create(
            forkOptions.getExecutable().toString(),
            existingClasspathEntries(forkOptions.getClasspath()),
            RemoteJavaVersion.create(forkOptions.getJavaInstallation().getVersion().getRelease()),
            Sanitizer.defaultSanitizer().sanitize(forkOptions.getJvmArgs(), listener).getArgs(),
            forkOptions.getWorkingDirectory(),
            forkOptions.getEnvironment(),
            forkOptions.getTimeoutMillis()
        );
    }

    /**
     * Existence is checked on the local filesystem when the request is built. Missing entries are
     * dropped without notice and the rest keep their order, so an empty classpath, or one whose
     * entries are all missing, yields an empty list.
     */
    private static List<String> existingClasspathEntries(ClassPath classpath) {
        return classpath.getEntries().stream()
            .filter(Files::exists)
            .map(Path::toString)
            .collect(Collectors.toList());
    }
}
