package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ThrowablePlaceholder;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestDiscoveryFinished", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableTestDiscoveryFinished implements TestPlanResult {
    private final Instant instant;
    private final @Nullable TestPlans testPlans;
    private final @Nullable ThrowablePlaceholder discoveryFailure;

    private ImmutableTestDiscoveryFinished() {
        this.instant = null;
        this.testPlans = null;
        this.discoveryFailure = null;
    }

    private ImmutableTestDiscoveryFinished(
            Instant instant,
            @Nullable TestPlans testPlans,
            @Nullable ThrowablePlaceholder discoveryFailure) {
        this.instant = Objects.requireNonNull(instant, "instant");
        this.testPlans = testPlans;
        this.discoveryFailure = discoveryFailure;
    }

    @Override
    public Instant getTimestamp() {
        return instant;
    }

    @Override
    public @Nullable TestPlans getTestPlans() {
        return testPlans;
    }

    @Override
    public @Nullable ThrowablePlaceholder getError() {
        return discoveryFailure;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestDiscoveryFinished} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTestDiscoveryFinished
                && equalTo(0, (ImmutableTestDiscoveryFinished) another);
    }

    private boolean equalTo(int synthetic, ImmutableTestDiscoveryFinished another) {
        return instant.equals(another.instant)
                && Objects.equals(testPlans, another.testPlans)
                && Objects.equals(discoveryFailure, another.discoveryFailure);
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code testPlans}, {@code discoveryFailure}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + Objects.hashCode(testPlans);
        h += (h << 5) + Objects.hashCode(discoveryFailure);
        return h;
    }

    /**
     * Prints the immutable value {@code TestDiscoveryFinished} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestDiscoveryFinished{instant=" + instant + ", testPlans=" + testPlans
                + ", discoveryFailure=" + discoveryFailure + "}";
    }

    /**
     * Construct a new immutable {@code TestDiscoveryFinished} instance.
     * @param instant The value for the {@code instant} attribute
     * @param testPlans The value for the {@code testPlans} attribute
     * @param discoveryFailure The value for the {@code discoveryFailure} attribute
     * @return An immutable TestDiscoveryFinished instance
     */
    public static TestPlanResult create(
            Instant instant,
            @Nullable TestPlans testPlans,
            @Nullable ThrowablePlaceholder discoveryFailure) {
        return new ImmutableTestDiscoveryFinished(instant, testPlans, discoveryFailure);
    }
}
