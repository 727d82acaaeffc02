/*
 * Drives EventReporter by calling its JUnit Platform listener methods directly on a discovered
 * plan, without running any test. Over two rounds on the same reporter, a test skipped in the
 * first round and failing in the second must come out as a start event followed by a finish event.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.RetryOutcome;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.platform.engine.TestExecutionResult;
import org.junit.platform.launcher.TestIdentifier;
import org.junit.platform.launcher.TestPlan;
import org.junit.platform.launcher.core.LauncherFactory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.platform.engine.discovery.DiscoverySelectors.selectClass;
import static org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder.request;

class EventReporterTest {

    /** The test the plan holds; not run by the build itself (nested class). */
    static class Sample {
        @Test
        void sample() {
        }
    }

    @Test
    void aTestSkippedInOneRoundIsStartedAgainWhenItFailsInTheNext() {
        // Discovery only: the plan holds Sample's single method, and orElseThrow fails the test if
        // none is found.
        TestPlan plan = LauncherFactory.create().discover(request().selectors(selectClass(Sample.class)).build());
        TestIdentifier test = plan.getRoots().stream().flatMap(root -> plan.getDescendants(root).stream())
            .filter(TestIdentifier::isTest).findFirst().orElseThrow();
        List<RetryOutcome> events = new ArrayList<>();
        // Every message the reporter emits lands in events.
        EventReporter reporter = new EventReporter(events::add, false);

        reporter.testPlanExecutionStarted(plan);
        reporter.executionSkipped(test, "skipped");
        reporter.testPlanExecutionFinished(plan);
        // Drops the first round's messages so the assertions below see only the second round.
        events.clear();

        reporter.testPlanExecutionStarted(plan);
        reporter.executionFinished(test, TestExecutionResult.failed(new AssertionError("boom")));
        reporter.testPlanExecutionFinished(plan);

        // Two messages, start then finish: the earlier skip must not stop the start from being
        // sent again.
        assertEquals(2, events.size(), events.toString());
        assertTrue(events.get(0) instanceof TestEvent, events.toString());
        assertTrue(events.get(1) instanceof TestFinishedEvent, events.toString());
    }
}
