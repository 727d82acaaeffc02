package com.torronix.enterprise.edgenode;

import java.util.List;

/**
 * Why the entry block rules refuse an entry (written: no part held it; its members are the ones the
 * artifact cache service, {@link BlockEventReporter} and {@link RefusalHeaders} read): blocked by the
 * rules with the given ids, or refused for lack of an entry identity in strict mode.
 */
public record Refusal(Kind kind, List<String> ruleIds) {

    public Refusal {
        ruleIds = List.copyOf(ruleIds);
    }

    public enum Kind {
        BLOCKED,
        MISSING_IDENTITY
    }
}
