/*
 * Rewrites a JVM argument list so that each -javaagent argument names an absolute, normalized
 * agent path, and records those paths as input files. sanitize walks the arguments in order. It
 * passes other arguments through unchanged and hands each agent argument to sanitizeJavaAgentArg.
 * That method parses the path, resolves it against the working directory when it is relative, and
 * rebuilds the argument with its original options. Both lists come back together in a
 * SanitizeResult.
 */
package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * Sanitizes Java agents registered via the JVM args: relative agent paths are resolved against the
 * test working directory and the agent files are collected as input files.
 */
class JvmArgsSanitizer {
    private final File workingDir;

    JvmArgsSanitizer(File testWorkingDir) {
        this.workingDir = testWorkingDir;
    }

    SanitizeResult sanitize(List<String> jvmArgs) {
        List<String> sanitizedJvmArgs = new ArrayList<>();
        List<Path> inputFilesForJvmArgs = new ArrayList<>();
        for (String jvmArg : jvmArgs) {
            // The prefix match is case-sensitive and includes the colon, so an argument such as
            // -agentlib passes through untouched.
            if (jvmArg.startsWith("-javaagent:")) {
                sanitizeJavaAgentArg(jvmArg, sanitizedJvmArgs, inputFilesForJvmArgs);
            } else {
                sanitizedJvmArgs.add(jvmArg);
            }
        }
        return SanitizeResult.of(sanitizedJvmArgs, inputFilesForJvmArgs);
    }

    private void sanitizeJavaAgentArg(String javaAgentArg, List<String> sanitizedJvmArgs, List<Path> inputFilesForJvmArgs) {
        Path agentPath = parseAgentPath(javaAgentArg);
        if (!agentPath.isAbsolute()) {
            // Example: with working directory /w, -javaagent:../lib/a.jar is resolved to
            // /w/../lib/a.jar and normalized to /lib/a.jar.
            agentPath = workingDir.toPath().resolve(agentPath).normalize();
        }
        sanitizedJvmArgs.add(formatJavaAgentArg(agentPath, extractAgentOption(javaAgentArg)));
        // The resolved path is recorded so the caller can treat the agent jar as an input of the
        // run.
        inputFilesForJvmArgs.add(agentPath);
    }

    private static String formatJavaAgentArg(Path agentPath, Optional<String> agentOption) {
        return String.format("%s%s%s", "-javaagent:", agentPath, agentOption.map(it -> "=" + it).orElse(""));
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "We aren't concerned about validating file paths in plugin client code")
    private static Path parseAgentPath(String javaAgentArgument) {
        String agentPath = extractAgentPath(javaAgentArgument);

        return Paths.get(agentPath).normalize();
    }

    private static String extractAgentPath(String javaAgentArgument) {
        // the first '=' separates the agent path from its options
        int agentOptionsIndex = javaAgentArgument.indexOf("=");
        // The path starts after the first ':', the one that ends -javaagent, and runs to the first
        // '=' or to the end. For example, -javaagent:a.jar=x=1 gives a.jar.
        return agentOptionsIndex == -1
            ? javaAgentArgument.substring(javaAgentArgument.indexOf(":") + 1)
            : javaAgentArgument.substring(javaAgentArgument.indexOf(":") + 1, agentOptionsIndex);
    }

    private static Optional<String> extractAgentOption(String javaAgentArgument) {
        int agentOptionsIndex = javaAgentArgument.indexOf("=");
        if (agentOptionsIndex == -1) {
            return Optional.empty();
        }
        // Everything after the first '=' is kept, so -javaagent:a.jar=x=1 yields x=1, and
        // formatJavaAgentArg appends it again as =x=1.
        return Optional.of(javaAgentArgument.substring(agentOptionsIndex + 1));
    }

    /**
     * allParameters makes the generated immutable type take both lists positionally through its of
     * method.
     */
    @Value.Style(allParameters = true)
    @Value.Immutable
    public interface SanitizeResult {
        static SanitizeResult of(List<String> sanitizedJvmArgs, List<Path> inputFilesForJvmArgs) {
            return ImmutableSanitizeResult.of(sanitizedJvmArgs, inputFilesForJvmArgs);
        }

        List<String> getSanitizedJvmArgs();

        List<Path> getInputFiles();
    }
}
