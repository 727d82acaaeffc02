/*
 * Maps each test id to where it may run, derived from its test requirements; an id never assigned
 * has no restriction entry and gets null.
 */
package com.torronix.maven.scan.extension.internal.capture.testevents;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRequirement;
import com.torronix.maven.scan.extension.test.event.testdistribution.TestExecutorRestriction;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class TestExecutorRestrictionRegistry {

    private final Map<TestId, TestExecutorRestriction> restrictions = new HashMap<>();

    @Nullable
    TestExecutorRestriction getRestriction(TestId testId) {
        return restrictions.get(testId);
    }

    void assignRestrictions(Set<TestId> testIds, Set<TestRequirement> requirements) {
        // A later assignment for the same id overwrites the earlier one.
        testIds.forEach(testId -> restrictions.put(testId, resolveRestriction(requirements)));
    }

    /**
     * LOCAL_EXECUTION wins when both requirements are present, and neither gives NONE.
     */
    private TestExecutorRestriction resolveRestriction(Set<TestRequirement> requirements) {
        if (requirements.contains(TestRequirement.LOCAL_EXECUTION)) {
            return TestExecutorRestriction.LOCAL_ONLY;
        }
        if (requirements.contains(TestRequirement.REMOTE_EXECUTION)) {
            return TestExecutorRestriction.REMOTE_ONLY;
        }
        return TestExecutorRestriction.NONE;
    }
}
