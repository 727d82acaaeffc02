/*
 * Immutable event recording, at a point in time, the test plans grouped under each
 * TestPlanRestrictor restriction type; it declares no accessors of its own.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;

import java.time.Instant;
import java.util.List;
import java.util.Map;

import org.immutables.value.Value;

@Value.Immutable
public interface RestrictionsChangedEvent {

    static RestrictionsChangedEvent of(
        Instant timestamp,
        Map<TestPlanRestrictor.RestrictionType, List<TestPlan>> testPlanRestrictions
    ) {
        return ImmutableTestPlanVerification.of2(timestamp, testPlanRestrictions);
    }

}
