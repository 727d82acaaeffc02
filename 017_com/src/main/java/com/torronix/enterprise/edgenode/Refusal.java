package com.torronix.enterprise.edgenode;

import java.util.List;

/**
 * An entry refused by the artifact cache block rules: blocked by the rules with the given ids, or
 * refused for a missing entry identity.
 */
public record Refusal(Kind kind, List<String> ruleIds) {

    public enum Kind {
        BLOCKED, MISSING_IDENTITY
    }
}
