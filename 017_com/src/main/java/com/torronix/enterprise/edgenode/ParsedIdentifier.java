package com.torronix.enterprise.edgenode;

import java.util.Optional;

/**
 * The build invocation id a build names in its connection's query ("buildInvocationId"), handed on to the agents'
 * workers (StartWorkerCommand.getBuildInvocationId). Written from its callers (ClientSocketService,
 * BuildAgentWebSocketHandler): parse yields a value only for a non-blank parameter.
 */
public record ParsedIdentifier(String value) {

    public static Optional<ParsedIdentifier> parse(@Nullable String parameter) {
        return parameter == null || parameter.isBlank() ? Optional.empty() : Optional.of(new ParsedIdentifier(parameter.strip()));
    }
}
