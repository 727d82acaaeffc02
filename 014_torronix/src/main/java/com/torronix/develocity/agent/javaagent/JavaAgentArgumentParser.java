/*
 * Recognises JVM agent options, records the name or path after the prefix as a File, and passes
 * the agent's comma-separated key=value options to a composite of handlers. Callers feed options
 * one at a time; the return value tells whether the option was an agent option.
 */
package com.torronix.develocity.agent.javaagent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class JavaAgentArgumentParser {

    private static final Set<String> AGENT_PREFIXES = Collections.unmodifiableSet(
            new HashSet<String>(Arrays.asList(
                    "-agentlib:",
                    "-agentpath:",
                    "-javaagent:"
            ))
    );

    private final AgentArgumentHandler handler;
    /**
     * Created on the first agent option, so it stays null if none has been seen.
     */
    protected List<File> agentJars;

    public JavaAgentArgumentParser(AgentArgumentHandler... agentArgumentHandlers) {
        this.handler = new CompositeAgentArgumentHandler(agentArgumentHandlers);
    }

    @SuppressFBWarnings(value = "PATH_TRAVERSAL_IN", justification = "Not used for reading the content of Java agent JARs")
    public boolean parseArgument(String javaOption) {
        Optional<String> prefix = AGENT_PREFIXES.stream()
                .filter(javaOption::startsWith)
                .findFirst();

        if (!prefix.isPresent()) {
            return false;
        }

        if (agentJars == null) {
            agentJars = new ArrayList<File>();
        }

        String argument = javaOption.substring(prefix.get().length());
        // Splits only at the first '='. For example, "-javaagent:a.jar=k=v,flag" gives path
        // "a.jar" and options "k=v,flag", which lead to handleOption(a.jar, k, v) and then
        // handleOption(a.jar, flag, null).
        String[] fileAndOptions = argument.split("=", 2);
        String path = fileAndOptions[0];

        agentJars.add(new File(path));

        if (fileAndOptions.length > 1) {
            String options = fileAndOptions[1];
            String[] optionPairs = options.split(",");
            for (String optionPair : optionPairs) {
                String[] keyAndValue = optionPair.split("=", 2);
                String key = keyAndValue[0];
                String value = keyAndValue.length > 1 ? keyAndValue[1] : null;
                handler.handleOption(path, key, value);
            }
            // Called only when the option had an options part, so an agent with no '=' gets no
            // handler calls at all.
            handler.finishAgent();
        }

        return true;
    }

    public void complete() {
    }
}
