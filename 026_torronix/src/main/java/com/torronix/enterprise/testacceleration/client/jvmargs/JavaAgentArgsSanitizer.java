/*
 * Rewrites every -javaagent argument so its agent path is absolute, resolving relative paths
 * against the test working directory, and records each agent path as an input file. Other
 * arguments pass through unchanged and in order. Nothing is reported to the listener.
 */
package com.torronix.enterprise.testacceleration.client.jvmargs;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class JavaAgentArgsSanitizer implements JvmArgsSanitizer {
    private final Path workingDir;

    public JavaAgentArgsSanitizer(Path testWorkingDir) {
        workingDir = testWorkingDir;
    }

    @Override
    public Result sanitize(List<String> jvmArgs, ExclusionListener listener) {
        List<String> sanitizedJvmArgs = new ArrayList<>();
        List<Path> inputFilesForJvmArgs = new ArrayList<>();
        for (String arg : jvmArgs) {
            if (arg.startsWith("-javaagent:")) {
                addAgentArg(arg, sanitizedJvmArgs, inputFilesForJvmArgs);
            } else {
                sanitizedJvmArgs.add(arg);
            }
        }
        return Result.of(sanitizedJvmArgs, inputFilesForJvmArgs);
    }

    /**
     * With working directory /work, "-javaagent:lib/../agent.jar=verbose" gives the path
     * "agent.jar", which resolves to /work/agent.jar. The argument becomes
     * "-javaagent:/work/agent.jar=verbose", and /work/agent.jar is added to the input files.
     */
    private void addAgentArg(String javaAgentArg, List<String> sanitizedJvmArgs, List<Path> inputFilesForJvmArgs) {
        Path agentPath = agentPath(javaAgentArg);
        if (!agentPath.isAbsolute()) {
            agentPath = workingDir.resolve(agentPath).normalize();
        }

        String newJvmArg = formatAgentArg(agentPath, agentOption(javaAgentArg));
        sanitizedJvmArgs.add(newJvmArg);

        inputFilesForJvmArgs.add(agentPath);
    }

    private static String formatAgentArg(Path agentPath, Optional<String> agentOption) {
        return String.format("%s%s%s",  "-javaagent:", agentPath, agentOption.map(opt -> "=" + opt).orElse(""));
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "We aren't concerned about validating file paths in plugin client code")
    private static Path agentPath(String javaAgentArgument) {
        return Paths.get(agentPathString(javaAgentArgument)).normalize();
    }

    /**
     * The path is the text between the first ':' and the first '=', so anything after the first
     * '=' counts as the agent option.
     */
    private static String agentPathString(String javaAgentArgument) {
        int equalsIndex = javaAgentArgument.indexOf("=");

        if (equalsIndex == -1) {
            return javaAgentArgument.substring(javaAgentArgument.indexOf(":") + 1);
        } else {
            return javaAgentArgument.substring(javaAgentArgument.indexOf(":") + 1, equalsIndex);
        }
    }

    /**
     * "-javaagent:a.jar=" yields an empty option, which is kept, so the rewritten argument still
     * ends with "=".
     */
    private static Optional<String> agentOption(String javaAgentArgument) {
        int equalsIndex = javaAgentArgument.indexOf("=");
        if (equalsIndex == -1) {
            return Optional.empty();
        }
        return Optional.of(javaAgentArgument.substring(equalsIndex + 1));
    }
}
