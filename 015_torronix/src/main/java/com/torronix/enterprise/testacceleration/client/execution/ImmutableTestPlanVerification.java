package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Instant;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestPlanVerification", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
final class ImmutableTestPlanVerification
        implements RestrictionsChangedEvent {
    private final Instant instant;
    private final Map<LocationAwareExecutionStep.RestrictionType, List<TestPlan>> testPlanRestrictions;

    private ImmutableTestPlanVerification() {
        instant = null;
        testPlanRestrictions = null;
    }

    private ImmutableTestPlanVerification(
            Instant instant,
            Map<LocationAwareExecutionStep.RestrictionType, ? extends List<TestPlan>> testPlanRestrictions) {
        this.instant = Objects.requireNonNull(instant, "instant");
        this.testPlanRestrictions = copyRestrictions(true, false, testPlanRestrictions);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestPlanVerification} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableTestPlanVerification
                && fieldsEqual(0, (ImmutableTestPlanVerification) another);
    }

    private boolean fieldsEqual(int synthetic, ImmutableTestPlanVerification another) {
        return instant.equals(another.instant)
                && testPlanRestrictions.equals(another.testPlanRestrictions);
    }

    /**
     * Computes a hash code from attributes: {@code instant}, {@code testPlanRestrictions}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + instant.hashCode();
        h += (h << 5) + testPlanRestrictions.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TestPlanVerification} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestPlanVerification{"
                + "instant=" + instant
                + ", testPlanRestrictions=" + testPlanRestrictions
                + "}";
    }

    /**
     * Construct a new immutable {@code TestPlanVerification} instance.
     *
     * @param instant                  The value for the {@code instant} attribute
     * @param testPlanRestrictions The value for the {@code testPlanRestrictions} attribute
     * @return An immutable TestPlanVerification instance
     */
    public static RestrictionsChangedEvent of(Instant instant, Map<LocationAwareExecutionStep.RestrictionType, ? extends List<TestPlan>> testPlanRestrictions) {
        return new ImmutableTestPlanVerification(instant, testPlanRestrictions);
    }

    private static <K extends Enum<K>, V> Map<K, V> copyRestrictions(boolean checkNulls, boolean skipNulls, Map<K, ? extends V> original) {
        if (original.isEmpty()) {
            return Collections.emptyMap();
        }

        EnumMap<K, V> result = new EnumMap<K, V>(original);
        if (checkNulls || skipNulls) {
            for (Iterator<? extends V> it = original.values().iterator(); it.hasNext(); ) {
                V element = it.next();
                if (checkNulls) {
                    Objects.requireNonNull(element, "value");
                }

                else {
                    if (skipNulls && element == null) {
                        it.remove();
                    }
                }
            }
        }

        return Collections.unmodifiableMap(result);

    }

}
