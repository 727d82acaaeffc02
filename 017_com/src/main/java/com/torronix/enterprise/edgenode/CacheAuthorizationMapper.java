/*
 * Translates the controller's authorize-action response into a CacheAuthorizationResult, for cache
 * actions only. Checks run in a fixed order: a missing cache authorization, then unrecognized
 * levels, then unspecified levels, and finally a direct mapping of the assigned levels. The order
 * matters because readLevelOf and writeLevelOf throw on unspecified or unrecognized values, which
 * the earlier checks have already diverted. A conflict reported by the controller is carried into
 * every result that inspects the cache authorization.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.edge.edge2controller.v1.Action;
import com.torronix.edge.edge2controller.v1.AuthorizeActionResponse;
import com.torronix.edge.edge2controller.v1.CacheAuthorization;
import com.torronix.edge.edge2controller.v1.CacheReadIsolationLevel;
import com.torronix.edge.edge2controller.v1.CacheWriteIsolationLevel;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

final class CacheAuthorizationMapper {

    /**
     * Shared result for responses without a cache authorization: REQUIRE_TRUSTED reads, UNTRUSTED
     * writes and no conflict.
     */
    private static final CacheAuthorizationResult controllerTooOldResult =
        create(CacheAuthorizationResult.LevelStatus.CONTROLLER_TOO_OLD);

    private static CacheAuthorizationResult create(CacheAuthorizationResult.LevelStatus origin) {
        return create(origin, Optional.empty());
    }

    /**
     * Fixes reads to REQUIRE_TRUSTED and writes to UNTRUSTED whatever the response asked for; only
     * the status and the conflict vary.
     */
    private static CacheAuthorizationResult create(
        CacheAuthorizationResult.LevelStatus origin,
        Optional<CacheAuthorizationResult.ConflictKind> conflict
    ) {
        return new CacheAuthorizationResult(
            CacheAuthorizationResult.ReadLevel.REQUIRE_TRUSTED,
            CacheAuthorizationResult.WriteLevel.UNTRUSTED,
            conflict,
            origin
        );
    }

    private CacheAuthorizationMapper() {
    }

    /**
     * Any other action yields an empty result, so non-cache authorizations carry no cache levels.
     */
    private static final Set<Action> cacheActions =
        EnumSet.of(Action.CACHE_READ, Action.CACHE_WRITE, Action.READ_CACHE_WRITE_CAS);

    static Optional<CacheAuthorizationResult> toAuthorizationResult(
        AuthorizeActionResponse response,
        Action action
    ) {
        if (!cacheActions.contains(action)) {
            return Optional.empty();
        }

        // A response without the cache authorization field falls back to the fixed result tagged
        // CONTROLLER_TOO_OLD.
        if (!response.hasCacheAuthorization()) {
            return Optional.of(controllerTooOldResult);
        }

        var cacheAuthorization = response.getCacheAuthorization();

        var conflict = conflictOf(cacheAuthorization);

        var expectedLevelsUnrecognized =
            cacheAuthorization.getReadLevel() == CacheReadIsolationLevel.UNRECOGNIZED ||
            cacheAuthorization.getWriteLevel() == CacheWriteIsolationLevel.UNRECOGNIZED;

        if (expectedLevelsUnrecognized) {
            // Keeps the controller's own conflict if it sent one and otherwise records
            // UNRECOGNIZED_LEVEL, so this result always reports a conflict. For example, read
            // PREFER_TRUSTED with write UNRECOGNIZED and MATCHER_CONFLICT gives REQUIRE_TRUSTED,
            // UNTRUSTED, MATCHER_CONFLICT and LEVEL_UNRECOGNIZED.
            var unrecognizedConflict = Optional.of(conflict.orElse(CacheAuthorizationResult.ConflictKind.UNRECOGNIZED_LEVEL));
            return Optional.of(create(CacheAuthorizationResult.LevelStatus.LEVEL_UNRECOGNIZED, unrecognizedConflict));
        }

        var notSet =
            cacheAuthorization.getReadLevel() == CacheReadIsolationLevel.READ_LEVEL_UNSPECIFIED ||
            cacheAuthorization.getWriteLevel() == CacheWriteIsolationLevel.WRITE_LEVEL_UNSPECIFIED;

        // One unset level is enough: an unspecified read with write WRITE_TRUSTED still yields
        // PREFER_TRUSTED reads and UNTRUSTED writes, so the trusted write is dropped.
        if (notSet) {
            // If the controller doesn't set the isolation levels, we prefer trusted reads
            // and treat writes as untrusted.
            return Optional.of(new CacheAuthorizationResult(
                CacheAuthorizationResult.ReadLevel.PREFER_TRUSTED,
                CacheAuthorizationResult.WriteLevel.UNTRUSTED,
                conflict,
                CacheAuthorizationResult.LevelStatus.NO_LEVEL
            ));
        }

        // Both levels are now known values, so the helper switches below never reach their
        // throwing branches.
        return Optional.of(new CacheAuthorizationResult(
            readLevelOf(cacheAuthorization),
            writeLevelOf(cacheAuthorization),
            conflict,
            CacheAuthorizationResult.LevelStatus.ASSIGNED
        ));
    }

    private static CacheAuthorizationResult.ReadLevel readLevelOf(CacheAuthorization cacheAuthorization) {
        return switch (cacheAuthorization.getReadLevel()) {
            case REQUIRE_TRUSTED -> CacheAuthorizationResult.ReadLevel.REQUIRE_TRUSTED;
            case PREFER_TRUSTED -> CacheAuthorizationResult.ReadLevel.PREFER_TRUSTED;
            case READ_LEVEL_UNSPECIFIED, UNRECOGNIZED -> throw new IllegalStateException("Read level %s is handled before this point".formatted(cacheAuthorization.getReadLevel()));
        };
    }

    private static CacheAuthorizationResult.WriteLevel writeLevelOf(CacheAuthorization cacheAuthorization) {
        return switch (cacheAuthorization.getWriteLevel()) {
            case WRITE_UNTRUSTED -> CacheAuthorizationResult.WriteLevel.UNTRUSTED;
            case WRITE_TRUSTED -> CacheAuthorizationResult.WriteLevel.TRUSTED;
            case WRITE_LEVEL_UNSPECIFIED, UNRECOGNIZED -> throw new IllegalStateException("Write level %s is handled before this point".formatted(cacheAuthorization.getWriteLevel()));
        };
    }

    /**
     * Maps NO_CONFLICT to empty and each other controller conflict kind to the ConflictKind of the
     * same name.
     */
    private static Optional<CacheAuthorizationResult.ConflictKind> conflictOf(CacheAuthorization cacheAuthorization) {
        return switch (cacheAuthorization.getConflict()) {
            case NO_CONFLICT -> Optional.empty();
            case MATCHER_CONFLICT -> Optional.of(CacheAuthorizationResult.ConflictKind.MATCHER_CONFLICT);
            case UNSAFE_COMBINATION -> Optional.of(CacheAuthorizationResult.ConflictKind.UNSAFE_COMBINATION);
            case UNRECOGNIZED -> Optional.of(CacheAuthorizationResult.ConflictKind.UNRECOGNIZED);
        };
    }
}
