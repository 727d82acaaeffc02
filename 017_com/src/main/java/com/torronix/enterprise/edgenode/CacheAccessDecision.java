package com.torronix.enterprise.edgenode;

import java.util.Optional;

/**
 * A cache access decision: the read and write isolation levels, the conflict reported with
 * them, if any, and where the decision came from.
 */
public record CacheAccessDecision(
    ReadLevel readLevel,
    WriteLevel writeLevel,
    Optional<ConflictKind> conflict,
    DecisionOrigin origin
) {

    /**
     * Always true when a level was unrecognized, because the mapper then fills in
     * UNRECOGNIZED_LEVEL.
     */
    public boolean hasConflict() {
        return conflict.isPresent();
    }

    /**
     * Bean-style getters alongside the record accessors; each returns the same component.
     */
    public ReadLevel getReadLevel() {
        return readLevel;
    }

    public WriteLevel getWriteLevel() {
        return writeLevel;
    }

    public Optional<ConflictKind> getConflict() {
        return conflict;
    }

    public DecisionOrigin getOrigin() {
        return origin;
    }

    /**
     * The mapper's fail-closed pair is REQUIRE_TRUSTED with UNTRUSTED.
     */
    public enum ReadLevel { REQUIRE_TRUSTED, PREFER_TRUSTED }

    public enum WriteLevel { UNTRUSTED, TRUSTED }

    /**
     * The conflict reported by the controller, or {@link #UNRECOGNIZED} and
     * {@link #UNRECOGNIZED_LEVEL} when this node could not interpret the conflict or a level.
     */
    public enum ConflictKind { MATCHER_CONFLICT, UNSAFE_COMBINATION, UNRECOGNIZED, UNRECOGNIZED_LEVEL }

    /**
     * Where the decision came from.
     */
    public enum DecisionOrigin {
        ASSIGNED, // levels from an assigned isolation level
        NO_LEVEL, // the controller left a level unspecified
        CONTROLLER_TOO_OLD, // the controller does not send a cache authorization at all
        LEVEL_UNRECOGNIZED // the controller sent a level this version does not recognize
    }

}
