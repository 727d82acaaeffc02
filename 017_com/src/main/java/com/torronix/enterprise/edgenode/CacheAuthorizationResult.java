package com.torronix.enterprise.edgenode;

import java.util.Optional;

/**
 * Descriptor for which level of authorization to transfer cache entries has been assigned to a request
 */
public record CacheAuthorizationResult(
    ReadLevel readLevel,
    WriteLevel writeLevel,
    Optional<ConflictKind> conflict,
    LevelStatus status
) {

    /**
     * True whenever the controller reported a conflict, even if the levels were still assigned or
     * defaulted.
     */
    public boolean hasConflict() {
        return conflict.isPresent();
    }

    /**
     * Level with which transfers are treated on cache read operations
     */
    public enum ReadLevel {
        REQUIRE_TRUSTED,
        PREFER_TRUSTED
    }

    /**
     * Level with which transfers are treated on cache write operations
     */
    public enum WriteLevel {
        UNTRUSTED,
        TRUSTED
    }

    /**
     * Conflict reported alongside the levels; UNRECOGNIZED_LEVEL is only set locally when a level
     * value is not understood and no other conflict was reported.
     */
    public enum ConflictKind {
        MATCHER_CONFLICT,
        UNSAFE_COMBINATION,
        UNRECOGNIZED,
        UNRECOGNIZED_LEVEL
    }

    public enum LevelStatus {
        ASSIGNED,
        NO_LEVEL,
        CONTROLLER_TOO_OLD,
        LEVEL_UNRECOGNIZED
    }
}
