package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.BlockRuleDefinition;

import java.util.List;
import java.util.Optional;

/**
 * The block rules the node applies; their version goes into each status push. Empty while no rules
 * are applied.
 */
@Singleton
public class BlockRulesHolder {

    @Nullable
    private volatile Long rulesVersion;

    private volatile State state = new State(ValidationMode.OFF, List.of());

    private volatile boolean rulesKnown;

    private volatile boolean blockEventsAccepted;

    public Optional<Long> getRulesVersion() {
        return Optional.ofNullable(rulesVersion);
    }

    /**
     * The enforcement level and the rules, read together.
     */
    public State getState() {
        return state;
    }

    public ValidationMode getLevel() {
        return state.level();
    }

    /**
     * Whether the rules have been received from the server.
     */
    public boolean isRulesKnown() {
        return rulesKnown;
    }

    /**
     * Whether the server takes block events (its config's {@code block_events_accepted}).
     */
    public boolean isBlockEventsAccepted() {
        return blockEventsAccepted;
    }

    public record State(ValidationMode level, List<BlockRuleDefinition> rules) {
    }
}
