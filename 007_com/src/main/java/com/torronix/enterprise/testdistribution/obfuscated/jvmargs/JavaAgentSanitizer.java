/*
 * Rewrites every -javaagent argument so the agent path is normalized and absolute, and collects
 * those paths as input files, while every other argument passes through unchanged and in its
 * original order. sanitize walks the list once and hands each agent argument to collectJavaAgent.
 * collectJavaAgent splits the argument into path and options, resolves a relative path against the
 * test working directory, then rebuilds the argument. The listener is never called here.
 */
package com.torronix.enterprise.testdistribution.obfuscated.jvmargs;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class JavaAgentSanitizer implements JvmArgsSanitizer {

    private final Path workingDir;

    public JavaAgentSanitizer(Path testWorkingDir) {
        this.workingDir = testWorkingDir;
    }

    @Override
    public SanitizedJvmArgs sanitize(List<String> jvmArgs, ExclusionListener listener) {
        List<String> sanitizedJvmArgs = new ArrayList<>();
        List<Path> inputFilesForJvmArgs = new ArrayList<>();
        for (String jvmArg : jvmArgs) {
            if (jvmArg.startsWith("-javaagent:")) {
                collectJavaAgent(jvmArg, sanitizedJvmArgs, inputFilesForJvmArgs);
            } else {
                sanitizedJvmArgs.add(jvmArg);
            }
        }
        return SanitizedJvmArgs.create(sanitizedJvmArgs, inputFilesForJvmArgs);
    }

    private void collectJavaAgent(String javaAgentArg, List<String> sanitizedJvmArgs, List<Path> inputFilesForJvmArgs) {
        Path agentPath = parseAgentPath(javaAgentArg);
        // A relative path is resolved against the working directory. With working directory /work,
        // -javaagent:lib/agent.jar becomes -javaagent:/work/lib/agent.jar. An absolute path is
        // kept as parsed.
        if (!agentPath.isAbsolute()) {
            agentPath = workingDir.resolve(agentPath).normalize();
        }
        sanitizedJvmArgs.add(formatJavaAgentArg(agentPath, parseAgentOptions(javaAgentArg)));
        // The same resolved path goes into the rewritten argument and into the input file list, so
        // the two always match.
        inputFilesForJvmArgs.add(agentPath);
    }

    private static String formatJavaAgentArg(Path agentPath, Optional<String> agentOption) {
        return String.format("%s%s%s", "-javaagent:", agentPath, agentOption.map(option -> "=" + option).orElse(""));
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "We aren't concerned about validating file paths in plugin client code")
    private static Path parseAgentPath(String javaAgentArgument) {
        return Paths.get(parseAgentFile(javaAgentArgument)).normalize();
    }

    private static String parseAgentFile(String javaAgentArgument) {
        // The first '=' ends the path, and the path starts after the first ':', which is the one
        // in the -javaagent: prefix. For -javaagent:a.jar=x=1 this gives a.jar.
        int agentOptionsIndex = javaAgentArgument.indexOf("=");
        return agentOptionsIndex == -1 ?
            javaAgentArgument.substring(javaAgentArgument.indexOf(":") + 1) :
            javaAgentArgument.substring(javaAgentArgument.indexOf(":") + 1, agentOptionsIndex);
    }

    private static Optional<String> parseAgentOptions(String javaAgentArgument) {
        int agentOptionsIndex = javaAgentArgument.indexOf("=");
        if (agentOptionsIndex == -1) {
            return Optional.empty();
        }
        // Everything after the first '=' is kept verbatim, so -javaagent:a.jar=x=1 yields x=1. A
        // trailing '=' yields an empty option, which is rebuilt as a trailing '='.
        return Optional.of(javaAgentArgument.substring(agentOptionsIndex + 1));
    }

}
