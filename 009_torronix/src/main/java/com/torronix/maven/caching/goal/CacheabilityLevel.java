/*
 * Describes whether a goal execution may use the build cache: either the one shared cacheable
 * instance, or a disabled-reason category paired with a readable message. Static factories build
 * each disabled case. The combinators ignoreUnsupportedGoal, orNonCacheable, unsupportedBecause
 * and orElse let callers fold several checks into one result, where the first non-cacheable level
 * normally wins. Cacheability is tested by identity with the shared instance, while equality
 * compares category and message.
 */
package com.torronix.maven.caching.goal;

import com.torronix.maven.common.buildcache.model.DisabledReason;
import com.torronix.nullability.Nullable;

import java.util.Objects;

import static com.torronix.maven.common.buildcache.model.DisabledReason.BUILD_CACHE_DISABLED_BY_USER;
import static com.torronix.maven.common.buildcache.model.DisabledReason.GOAL_EXECUTION_MARKED_NON_CACHEABLE;
import static com.torronix.maven.common.buildcache.model.DisabledReason.GOAL_NOT_SUPPORTED;
import static com.torronix.maven.common.buildcache.model.DisabledReason.NON_CLEAN_BUILD;
import static com.torronix.maven.common.buildcache.model.DisabledReason.NOT_ENTITLED;
import static com.torronix.maven.common.buildcache.model.DisabledReason.NO_GE_SERVER_CONFIGURED;
import static com.torronix.maven.common.buildcache.model.DisabledReason.OFFLINE_BUILD;
import static com.torronix.maven.common.buildcache.model.DisabledReason.UNKNOWN;
import static com.torronix.maven.common.buildcache.model.DisabledReason.UNKNOWN_ENTITLEMENTS;

public class CacheabilityLevel {

    /**
     * The goal name is placed in quotes inside the message; a null name prints as the text null
     * through string concatenation.
     */
    public static CacheabilityLevel forUnsupportedGoal(String goalName) {
        return new CacheabilityLevel(
            GOAL_NOT_SUPPORTED,
            "Build caching was not enabled for this goal execution because the '" + goalName + "' goal was not supported."
        );
    }

    /**
     * These three user-disabled factories share the category BUILD_CACHE_DISABLED_BY_USER and
     * differ only in message, so a caller that needs to know which cache was turned off must read
     * getReason.
     */
    public static CacheabilityLevel forBothCachesDisabled() {
        return new CacheabilityLevel(
            BUILD_CACHE_DISABLED_BY_USER,
            "Neither the local or remote build cache were enabled in the configuration of the build."
        );
    }

    public static CacheabilityLevel forLocalCacheDisabled() {
        return new CacheabilityLevel(
            BUILD_CACHE_DISABLED_BY_USER,
            "Local build cache was not enabled in the configuration of the build."
        );
    }

    public static CacheabilityLevel forRemoteCacheDisabled() {
        return new CacheabilityLevel(
            BUILD_CACHE_DISABLED_BY_USER,
            "Remote build cache was not enabled in the configuration of the build."
        );
    }

    public static CacheabilityLevel forNonCleanBuild() {
        return  new CacheabilityLevel(
            NON_CLEAN_BUILD,
            "Build caching was not enabled due to the build not being a clean build. Include the 'clean' phase when running the build to enable build caching."
        );
    }

    public static CacheabilityLevel forNoGeServerConfigured() {
        return new CacheabilityLevel(
            NO_GE_SERVER_CONFIGURED,
            "Build caching requires a Gradle Enterprise server and none was specified."
        );
    }

    public static CacheabilityLevel forOfflineBuild() {
        return new CacheabilityLevel(
            OFFLINE_BUILD,
            "Build caching was not enabled due to the build running offline."
        );
    }

    public static CacheabilityLevel forNotEntitledMavenCaching() {
        return new CacheabilityLevel(
            NOT_ENTITLED,
            "The Gradle Enterprise installation did not allow Maven build caching."
        );
    }

    public static CacheabilityLevel forNotEntitledLocalCache() {
        return new CacheabilityLevel(
            NOT_ENTITLED,
            "The Gradle Enterprise installation did not allow use of a local build cache."
        );
    }

    public static CacheabilityLevel forNotEntitledRemoteCache() {
        return new CacheabilityLevel(
            NOT_ENTITLED,
            "The Gradle Enterprise installation did not allow use of a remote build cache."
        );
    }

    /**
     * The caller's text becomes the whole message with no prefix, unlike forMarkedNonCacheable,
     * and a null reason is stored as null.
     */
    public static CacheabilityLevel forUnknownEntitlements(String reason) {
        return new CacheabilityLevel(UNKNOWN_ENTITLEMENTS, reason);
    }

    /**
     * Gives the same category and message that orNonCacheable builds when it is called on a
     * cacheable or unsupported level.
     */
    public static CacheabilityLevel forMarkedNonCacheable(String reason) {
        return new CacheabilityLevel(
            GOAL_EXECUTION_MARKED_NON_CACHEABLE,
            "Build caching was not enabled for this goal execution because " + reason
        );
    }

    /**
     * Returns the single shared instance each time, which is exactly what isCacheable compares
     * against.
     */
    public static CacheabilityLevel none() {
        return NONE;
    }

    public static CacheabilityLevel forUnexpectedError() {
        return new CacheabilityLevel(
            UNKNOWN,
            "Build caching was not enabled for this goal execution because of an unexpected error."
        );
    }

    // Shared instance without a disabled reason, i.e. caching is possible.
    private static final CacheabilityLevel NONE = new CacheabilityLevel(null, null);

    /**
     * Null only on the shared cacheable instance, since every factory passes a constant category;
     * reason can still be null through forUnknownEntitlements.
     */
    private final DisabledReason category;
    private final String reason;

    private CacheabilityLevel(
        @Nullable DisabledReason cachingDisabledReasonCategory,
        @Nullable String nonCacheableReason
    ) {
        this.category = cachingDisabledReasonCategory;
        this.reason = nonCacheableReason;
    }

    /**
     * Identity check rather than a field check: the private constructor is called with two nulls
     * only for the shared instance, so this is the only level that counts as cacheable.
     */
    public boolean isCacheable() {
        return this == NONE;
    }

    private boolean isGoalNotSupported() {
        return category == GOAL_NOT_SUPPORTED;
    }

    @Nullable
    public DisabledReason getCategory() {
        return category;
    }

    @Nullable
    public String getReason() {
        return reason;
    }

    /**
     * Only the unsupported-goal outcome turns into the cacheable one; every other level, disabled
     * or not, comes back unchanged.
     */
    public CacheabilityLevel ignoreUnsupportedGoal() {
        if (isGoalNotSupported()) {
            return NONE;
        } else {
            return this;
        }
    }

    /**
     * Keeps any existing disabled reason except unsupported goal, and replaces a cacheable or
     * unsupported level. Example: none().orNonCacheable("outputs overlap") gives
     * GOAL_EXECUTION_MARKED_NON_CACHEABLE with a message ending in "because outputs overlap",
     * while forOfflineBuild().orNonCacheable("x") stays the offline level.
     */
    public CacheabilityLevel orNonCacheable(String reason) {
        if (!isCacheable() && !isGoalNotSupported()) {
            return this;
        }
        return new CacheabilityLevel(
            GOAL_EXECUTION_MARKED_NON_CACHEABLE,
            "Build caching was not enabled for this goal execution because " + reason
        );
    }

    /**
     * Rewrites only the message of an unsupported-goal level and keeps its category; any other
     * level, the cacheable one included, passes through unchanged.
     */
    public CacheabilityLevel unsupportedBecause(String reason) {
        if (isGoalNotSupported()) {
            return new CacheabilityLevel(
                GOAL_NOT_SUPPORTED,
                "Build caching was not supported for this goal because " + reason
            );
        }
        return this;
    }

    /**
     * Left-biased choice: a non-cacheable receiver wins, so a.orElse(b).orElse(c) reports the
     * first disabled reason in that order and is cacheable only if all three are.
     */
    public CacheabilityLevel orElse(CacheabilityLevel other) {
        if (isCacheable()) {
            return other;
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CacheabilityLevel that = (CacheabilityLevel) o;
        // Categories are enum constants, so == compares them; two levels from the same factory
        // with the same text are equal even though they are distinct objects.
        return category == that.category && Objects.equals(reason, that.reason);
    }

    @Override
    public int hashCode() {
        return Objects.hash(category, reason);
    }
}
