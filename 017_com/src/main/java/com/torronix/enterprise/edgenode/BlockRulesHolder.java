package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.torronix.edge.edge2controller.v1.BlockRuleDefinition;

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
    }

    /** No rules applied. */
    public void clear() {
        rulesVersion = null;
        rules = Map.of();
    }
}
