/*
 * Rewrites "-javaagent:" JVM arguments so that each agent path is absolute and normalized, and
 * collects those agent paths as input files. Other arguments pass through unchanged and keep their
 * order. The rewritten arguments and agent paths are returned together as SanitizedArgs. The
 * listener is never called.
 */
package com.torronix.enterprise.testdistribution.client.jvmargs;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Resolves relative java agent paths against the test working directory and registers the agent jars as input files
 */
public class JavaAgentSanitizer implements JvmArgsSanitizer {

    /**
     * Base for relative agent paths; absolute agent paths ignore it.
     */
    private final Path workingDir;

    public JavaAgentSanitizer(Path testWorkingDir) {
        this.workingDir = testWorkingDir;
    }

    @Override
    public SanitizedArgs sanitize(List<String> jvmArgs, SanitizationListener listener) {
        List<String> sanitizedJvmArgs = new ArrayList<>();
        List<Path> inputFilesForJvmArgs = new ArrayList<>();
        for (String jvmArg : jvmArgs) {
            if (jvmArg.startsWith("-javaagent:")) {
                sanitizeJavaAgentArg(jvmArg, sanitizedJvmArgs, inputFilesForJvmArgs);
            } else {
                sanitizedJvmArgs.add(jvmArg);
            }
        }
        return SanitizedArgs.create(sanitizedJvmArgs, inputFilesForJvmArgs);
    }

    private void sanitizeJavaAgentArg(String javaAgentArg, List<String> sanitizedJvmArgs, List<Path> inputFilesForJvmArgs) {
        Path agentPath = parseAgentPath(javaAgentArg);
        if (!agentPath.isAbsolute()) {
            // Example: with working dir /w/t and "-javaagent:../a.jar=x", the parsed path
            // "../a.jar" resolves and normalizes to /w/a.jar. The result is the argument
            // "-javaagent:/w/a.jar=x" plus the input file /w/a.jar.
            agentPath = workingDir.resolve(agentPath).normalize();
        }
        sanitizedJvmArgs.add(formatJavaAgentArg(agentPath, extractAgentOptions(javaAgentArg)));
        inputFilesForJvmArgs.add(agentPath);
    }

    private static String formatJavaAgentArg(Path agentPath, Optional<String> agentOption) {
        return String.format("%s%s%s", "-javaagent:", agentPath, agentOption.map(option -> "=" + option).orElse(""));
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "We aren't concerned about validating file paths in plugin client code")
    private static Path parseAgentPath(String javaAgentArgument) {
        return Paths.get(extractAgentPath(javaAgentArgument)).normalize();
    }

    /**
     * The path runs from just after the first ':' to the first '=', or to the end of the string
     * when there is no '='. Because of the prefix check, the first ':' is the one in
     * "-javaagent:". Example: "-javaagent:lib/a.jar=opt=1" gives "lib/a.jar".
     */
    private static String extractAgentPath(String javaAgentArgument) {
        int agentOptionsIndex = javaAgentArgument.indexOf("=");
        if (agentOptionsIndex == -1) {
            return javaAgentArgument.substring(javaAgentArgument.indexOf(":") + 1);
        } else {
            return javaAgentArgument.substring(javaAgentArgument.indexOf(":") + 1, agentOptionsIndex);
        }
    }

    /**
     * Everything after the first '=' is kept verbatim, so "opt=1" survives intact in the example
     * above.
     */
    private static Optional<String> extractAgentOptions(String javaAgentArgument) {
        int agentOptionsIndex = javaAgentArgument.indexOf("=");
        if (agentOptionsIndex == -1) {
            return Optional.empty();
        } else {
            return Optional.of(javaAgentArgument.substring(agentOptionsIndex + 1));
        }
    }

}
