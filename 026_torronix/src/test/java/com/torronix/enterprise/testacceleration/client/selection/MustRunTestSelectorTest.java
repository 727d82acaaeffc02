/*
 * Checks that MustRunTestSelector answers by itself when must-run test IDs are given, and calls
 * the wrapped selector only when that set is empty. The wrapped selector counts its calls and
 * always fails, so any delegation shows up as a failure and a higher count.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlans;
import com.torronix.enterprise.util.result.Preconditions;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MustRunTestSelectorTest {

    private static final TestId ONLY = TestId.create("[engine:junit-jupiter]/[class:com.example.OnlyTest]");
    private static final TestPlans ONE_TEST = TestPlans.create(TestPlan.valid(Set.of(ONLY)));

    @Test
    void selectsASingleTestWithoutAskingWhenAnyTestMustRunAndAsksOtherwise() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        // The lambda takes the same eleven arguments as selectTests. It records the call and
        // returns a failure.
        TestSelector selector = new MustRunTestSelector((tool, root, unit, plans, inputs, timeout, all, mustRun, flaky, debug, warnings) -> {
            asked.incrementAndGet();
            return Preconditions.failure(ConfigurationFailure.SERVICE_INSUFFICIENT_CHANGE_HISTORY);
        });

        // OtherTest is not in the plan, yet the outcome holds the plan's only test. The
        // single-test plan is selected under the must-run reason, and the delegate is never asked.
        TestOutcome shortcut = select(selector, Set.of(TestId.create("[engine:junit-jupiter]/[class:com.example.OtherTest]"))).getValue();
        assertEquals(Set.of(ONLY), shortcut.getTestPlans().getMergedTestIds());
        assertEquals("Met must-run criteria", shortcut.getSelectedTestsByReason().keySet().iterator().next().getDescription());
        assertEquals(0, asked.get());

        // An empty must-run set goes to the delegate, and its failure is passed through unchanged.
        assertEquals(ConfigurationFailure.SERVICE_INSUFFICIENT_CHANGE_HISTORY, select(selector, Set.of()).getFailure());
        assertEquals(1, asked.get());
    }

    private static Preconditions<TestOutcome, ConfigurationFailure> select(TestSelector selector, Set<TestId> mustRun) throws Exception {
        // Fixed arguments for every call: null tool and inputs, no timeout, all false, flaky true,
        // debug false, and warnings dropped.
        return selector.selectTests(null, "root", "default-test", ONE_TEST, null, Optional.empty(), false, mustRun, true, false, warning -> { });
    }
}
