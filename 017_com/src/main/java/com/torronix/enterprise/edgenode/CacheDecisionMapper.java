package com.torronix.enterprise.edgenode;

import com.torronix.edge.edge2controller.v1.Action;
import com.torronix.edge.edge2controller.v1.AuthorizeActionResponse;
import com.torronix.edge.edge2controller.v1.CacheAuthorization;
import com.torronix.edge.edge2controller.v1.CacheReadIsolationLevel;
import com.torronix.edge.edge2controller.v1.CacheWriteIsolationLevel;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

/**
 * Translates the controller's cache authorization into a local {@link CacheAccessDecision}.
 */
final class CacheDecisionMapper {

    // Used when the controller sends no cache authorization.
    private static final CacheAccessDecision CONTROLLER_TOO_OLD_DECISION = decisionFor(CacheAccessDecision.DecisionOrigin.CONTROLLER_TOO_OLD);

    /**
     * A fail-closed decision with no conflict.
     */
    private static CacheAccessDecision decisionFor(CacheAccessDecision.DecisionOrigin origin) {
        // Decisions built here never claim a conflict. Origin is the only thing that differs.
        return buildDecision(origin, Optional.empty());
    }

    private static CacheAccessDecision buildDecision(CacheAccessDecision.DecisionOrigin origin, Optional<CacheAccessDecision.ConflictKind> conflict) {
        // Always the fail-closed pair (REQUIRE_TRUSTED, UNTRUSTED).
        return new CacheAccessDecision(CacheAccessDecision.ReadLevel.REQUIRE_TRUSTED, CacheAccessDecision.WriteLevel.UNTRUSTED, conflict, origin);
    }
    /**
     * Initialized after CONTROLLER_TOO_OLD_DECISION in textual order. decisionFor and
     * buildDecision must not read it, or they would see null.
     */
    private static final Set<Action> CACHE_ACTIONS = EnumSet.of(
        Action.CACHE_READ,
        Action.CACHE_WRITE,
        Action.READ_CACHE_WRITE_CAS
    );

    private CacheDecisionMapper() {}

    /**
     * @param requestedAction the action that was asked about
     */
    static Optional<CacheAccessDecision> toDecision(AuthorizeActionResponse response, Action requestedAction) {
        // Non-cache actions yield no decision, so AuthorizationResult2.level() stays empty.
        if (!CACHE_ACTIONS.contains(requestedAction)) {
            // Not a cache operation, so there is nothing to decide about access levels.
            return Optional.empty();
        }

        // Fail closed when the controller sends no cache authorization.
        if (!response.hasCacheAuthorization()) {
            // One shared instance; records are immutable, so every caller can hold it.
            return Optional.of(CONTROLLER_TOO_OLD_DECISION);
        }

        CacheAuthorization cacheAuthorization = response.getCacheAuthorization();
        // Read before the level checks so that a reported conflict survives the fail-closed branch
        // below.
        Optional<CacheAccessDecision.ConflictKind> conflict = conflictOf(cacheAuthorization);

        // A level this version does not recognize fails closed, keeping any reported conflict.
        // Guard on the raw enums rather than through readLevelOf, which does not accept these values.
        if (cacheAuthorization.getReadLevel() == CacheReadIsolationLevel.UNRECOGNIZED || cacheAuthorization.getWriteLevel() == CacheWriteIsolationLevel.UNRECOGNIZED) {
            // Example: MATCHER_CONFLICT with an unrecognized write level keeps MATCHER_CONFLICT.
            // NO_CONFLICT with the same level becomes UNRECOGNIZED_LEVEL.
            Optional<CacheAccessDecision.ConflictKind> effectiveConflict = Optional.of(conflict.orElse(CacheAccessDecision.ConflictKind.UNRECOGNIZED_LEVEL));
            return Optional.of(buildDecision(CacheAccessDecision.DecisionOrigin.LEVEL_UNRECOGNIZED, effectiveConflict));
        }

        // A level left unspecified maps to (PREFER_TRUSTED, UNTRUSTED).
        if (cacheAuthorization.getReadLevel() == CacheReadIsolationLevel.READ_LEVEL_UNSPECIFIED || cacheAuthorization.getWriteLevel() == CacheWriteIsolationLevel.WRITE_LEVEL_UNSPECIFIED) {
            // Checked after the unrecognized test, so (UNRECOGNIZED, UNSPECIFIED) yields
            // LEVEL_UNRECOGNIZED, not NO_LEVEL. If either side is unspecified, the other side's
            // assigned level is not used.
            return Optional.of(new CacheAccessDecision(CacheAccessDecision.ReadLevel.PREFER_TRUSTED, CacheAccessDecision.WriteLevel.UNTRUSTED, conflict, CacheAccessDecision.DecisionOrigin.NO_LEVEL));
        }

        // Both levels are assigned values by this point, so neither helper throws.
        return Optional.of(new CacheAccessDecision(readLevelOf(cacheAuthorization), writeLevelOf(cacheAuthorization), conflict, CacheAccessDecision.DecisionOrigin.ASSIGNED));
    }

    /**
     * A switch expression over the enum must be exhaustive, so a new level value fails compilation
     * here until it is mapped.
     */
    private static CacheAccessDecision.ReadLevel readLevelOf(CacheAuthorization authorization) {
        return switch (authorization.getReadLevel()) {
            case REQUIRE_TRUSTED -> CacheAccessDecision.ReadLevel.REQUIRE_TRUSTED;
            case PREFER_TRUSTED -> CacheAccessDecision.ReadLevel.PREFER_TRUSTED;
            // Neither is reachable from toDecision, which handles those values before the level
            // is read; the branch just keeps the mapping total.
            case READ_LEVEL_UNSPECIFIED, UNRECOGNIZED -> throw new IllegalStateException("Read level " + authorization.getReadLevel() + " is handled before this point");
        };
    }

    private static CacheAccessDecision.WriteLevel writeLevelOf(CacheAuthorization authorization) {
        return switch (authorization.getWriteLevel()) {
            case WRITE_UNTRUSTED -> CacheAccessDecision.WriteLevel.UNTRUSTED;
            case WRITE_TRUSTED -> CacheAccessDecision.WriteLevel.TRUSTED;
            // See readLevelOf, above.
            case WRITE_LEVEL_UNSPECIFIED, UNRECOGNIZED -> throw new IllegalStateException("Write level " + authorization.getWriteLevel() + " is handled before this point");
        };
    }

    /**
     * An unrecognized conflict value still counts as a conflict; only NO_CONFLICT gives empty.
     */
    private static Optional<CacheAccessDecision.ConflictKind> conflictOf(CacheAuthorization authorization) {
        return switch (authorization.getConflict()) {
            case NO_CONFLICT -> Optional.empty();
            case MATCHER_CONFLICT -> Optional.of(CacheAccessDecision.ConflictKind.MATCHER_CONFLICT);
            case UNSAFE_COMBINATION -> Optional.of(CacheAccessDecision.ConflictKind.UNSAFE_COMBINATION);
            case UNRECOGNIZED -> Optional.of(CacheAccessDecision.ConflictKind.UNRECOGNIZED);
        };
    }

}
