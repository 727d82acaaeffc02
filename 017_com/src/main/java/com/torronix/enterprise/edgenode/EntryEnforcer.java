package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.slf4j.LoggerFactory;

/// Evaluates the Artifact Cache entry identity block rules for cache entries, using the rules
/// tracked by the [BlockRulesHolder].
@Singleton
public class EntryEnforcer {

    private final BlockRulesHolder holder;
    private final VerdictAuditLog auditLog;

    @Inject
    public EntryEnforcer(BlockRulesHolder holder) {
        this.holder = holder;
        // Verdicts are audited under this class's logger.
        this.auditLog = new VerdictAuditLog(LoggerFactory.getLogger(EntryEnforcer.class));
    }

    /// Decides whether an entry of the given `entryType`, stored under `key`, is
    /// allowed, using the block rules currently tracked. An untyped entry (`null`) gets [Verdict#UNTYPED].
    public Verdict verdictFor(@MaybeNull String entryType, StoreKey key, @MaybeNull EntryIdentity identity) {
        // Untyped entries are decided before any rules are read, so they never depend on the rule
        // state.
        if (entryType == null) {
            return Verdict.UNTYPED;
        }
        // Read the tracked rules and level from one snapshot so both come from the same state.
        var snapshot = holder.getState();
        return Verdict.of(snapshot.level(), snapshot.rules(), entryType, key.value(), identity);
    }

    /// Decides whether a cache entry with the given metadata is allowed.
    public Verdict verdictForLoad(StoreKey key, EntryMetadata metadata) {
        return verdictFor(metadata.entryType, key, metadata.identity);
    }

    /// Like [#verdictForLoad], except that in strict mode an untyped entry is refused.
    public Verdict verdictForStore(StoreKey key, EntryMetadata metadata) {
        if (metadata.entryType == null && isStrict()) {
            return Verdict.UNTYPED_STRICT;
        }
        return verdictForLoad(key, metadata);
    }

    /// Whether the enforcement applies to an entry: an untyped Artifact Cache entry, or an entry of
    /// a supported entry type.
    public static boolean isArtifactEntry(@MaybeNull String entryType, boolean artifactCacheEntry) {
        // An untyped entry is subject to enforcement only on Artifact Cache traffic. A typed entry
        // is subject whenever its type is supported, whatever the traffic.
        return (artifactCacheEntry && entryType == null) || EntryIdentityHeaders.isSupportedEntryType(entryType);
    }

    /// Whether the block rules are currently known.
    public boolean isEnabled() {
        // While this is false, EnforcingFileStore serves entries subject to enforcement as misses.
        return holder.isRulesKnown();
    }

    /// Whether the cache entry block rules are in the strict enforcement mode ([ValidationMode#STRICT]).
    public boolean isStrict() {
        // The level is read from the holder directly, not from the snapshot that verdictFor uses.
        return holder.getLevel() == ValidationMode.STRICT;
    }

    /// Records the verdict reached for the given action on an entry.
    public void audit(Verdict verdict, String action, StoreKey key) {
        auditLog.record(verdict, action, key.value());
    }

}
