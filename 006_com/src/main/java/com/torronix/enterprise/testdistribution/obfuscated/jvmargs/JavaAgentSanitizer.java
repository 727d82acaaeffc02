/*
 * Rewrites each -javaagent JVM argument so its agent jar path is absolute, and collects those
 * paths as input files. sanitize walks the arguments in order and copies all others unchanged. It
 * hands each agent argument to addSanitizedAgent, which parses the path and options, resolves a
 * relative path against the test working directory, rebuilds the argument and records the path.
 * Both lists are returned together as SanitizedArgs.
 */
package com.torronix.enterprise.testdistribution.obfuscated.jvmargs;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class JavaAgentSanitizer implements JvmArgSanitizer {

    private final Path workingDir;

    public JavaAgentSanitizer(Path testWorkingDir) {
        this.workingDir = testWorkingDir;
    }

    @Override
    public SanitizedArgs sanitize(List<String> jvmArgs, ExclusionListener listener) {
        List<String> sanitizedJvmArgs = new ArrayList<>();
        List<Path> inputFilesForJvmArgs = new ArrayList<>();
        for (String jvmArg : jvmArgs) {
            // Only arguments that start with this exact prefix are rewritten, and each keeps its
            // position in the output.
            if (jvmArg.startsWith("-javaagent:")) {
                addSanitizedAgent(jvmArg, sanitizedJvmArgs, inputFilesForJvmArgs);
            } else {
                sanitizedJvmArgs.add(jvmArg);
            }
        }
        return SanitizedArgs.create(sanitizedJvmArgs, inputFilesForJvmArgs);
    }

    /**
     * With workingDir /work, -javaagent:lib/a.jar=x=1 has the path lib/a.jar, which becomes
     * /work/lib/a.jar, and the rebuilt argument is -javaagent:/work/lib/a.jar=x=1; absolute paths
     * are only normalized.
     */
    private void addSanitizedAgent(String javaAgentArg, List<String> sanitizedJvmArgs, List<Path> inputFilesForJvmArgs) {
        Path agentPath = parseAgentPath(javaAgentArg);
        if (!agentPath.isAbsolute()) {
            // Normalizing after resolve removes . and .. segments that span both parts, e.g.
            // ../a.jar against /work/t becomes /work/a.jar.
            agentPath = workingDir.resolve(agentPath).normalize();
        }
        sanitizedJvmArgs.add(buildAgentArg(agentPath, parseAgentOptions(javaAgentArg)));
        inputFilesForJvmArgs.add(agentPath);
    }

    private static String buildAgentArg(Path agentPath, Optional<String> agentOption) {
        // The = and options are appended only when options were present, so an argument without
        // options gets none back.
        return String.format("%s%s%s", "-javaagent:", agentPath, agentOption.map(option -> "=" + option).orElse(""));
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "We aren't concerned about validating file paths in plugin client code")
    private static Path parseAgentPath(String javaAgentArgument) {
        return Paths.get(parseAgentFile(javaAgentArgument)).normalize();
    }

    /**
     * The path runs from just after the first colon to the first equals sign, or to the end when
     * there is none; any later equals signs belong to the options.
     */
    private static String parseAgentFile(String javaAgentArgument) {
        int agentOptionsIndex = javaAgentArgument.indexOf("=");
        return agentOptionsIndex == -1 ? javaAgentArgument.substring(javaAgentArgument.indexOf(":") + 1) : javaAgentArgument.substring(javaAgentArgument.indexOf(":") + 1, agentOptionsIndex);
    }

    /**
     * The options are everything after the first equals sign and may themselves contain more
     * equals signs; with no sign the result is empty.
     */
    private static Optional<String> parseAgentOptions(String javaAgentArgument) {
        int agentOptionsIndex = javaAgentArgument.indexOf("=");
        if (agentOptionsIndex == -1) {
            return Optional.empty();
        }
        return Optional.of(javaAgentArgument.substring(agentOptionsIndex + 1));
    }


}
