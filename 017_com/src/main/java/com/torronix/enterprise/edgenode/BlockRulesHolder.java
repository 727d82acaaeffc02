package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.BlockRuleDefinition;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * The block rules the node applies; their version goes into each status push. Empty while no rules
 * are applied.
 */
@Singleton
public class BlockRulesHolder {

    @Nullable
    private volatile Long rulesVersion;

    private volatile Map<String, BlockRuleDefinition> rules = Map.of();

    private volatile boolean rulesKnown;

    private volatile boolean blockEventsAccepted;

    public Optional<Long> getRulesVersion() {
        return Optional.ofNullable(rulesVersion);
    }

    /** The applied rules by rule id. */
    public Map<String, BlockRuleDefinition> getRules() {
        return rules;
    }

    /** Applies the given rules as those of the given version. */
    public void update(long version, Map<String, BlockRuleDefinition> rules) {
        this.rules = Map.copyOf(rules);
        this.rulesVersion = version;
        this.rulesKnown = true;
    }

    /** No rules applied. */
    public void clear() {
        rulesVersion = null;
        rules = Map.of();
        rulesKnown = true;
    }

    /**
     * The enforcement level and the rules, read together: rules are applied only with enforcement on
     * (the levels are off and strict).
     */
    public State getState() {
        return new State(getLevel(), List.copyOf(rules.values()));
    }

    public ValidationMode getLevel() {
        return rulesVersion != null ? ValidationMode.STRICT : ValidationMode.OFF;
    }

    /**
     * Whether a config's blocking section has been applied since the start, enforcement off included.
     */
    public boolean isRulesKnown() {
        return rulesKnown;
    }

    /**
     * Whether the server takes block events (its config's {@code block_events_accepted}; not handed on yet).
     */
    public boolean isBlockEventsAccepted() {
        return blockEventsAccepted;
    }

    public record State(ValidationMode level, List<BlockRuleDefinition> rules) {
    }
}
