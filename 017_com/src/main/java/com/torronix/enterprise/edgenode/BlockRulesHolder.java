package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import java.util.Optional;

/**
 * The block rules the node applies; their version goes into each status push. Empty while no rules
 * are applied.
 */
@Singleton
public class BlockRulesHolder {

    @Nullable
    private volatile Long rulesVersion;

    public Optional<Long> getRulesVersion() {
        return Optional.ofNullable(rulesVersion);
    }
}
