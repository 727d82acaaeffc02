/*
 * Immutable pair of a discovered test plan and the set of tests that must run. create hands both
 * to the generated TestDiscoveryImpl through its positional all-parameters factory.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session2;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestId;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(typeImmutable = "TestDiscoveryImpl", allParameters = true)
public interface TestDiscoveryResult{
    public static TestDiscoveryResult create(TestPlan testPlan, Set<TestId> mustRunTests) {
        return TestDiscoveryImpl.of(testPlan, mustRunTests);
    }

    TestPlan getTestPlan();

    Set<TestId> getMustRunTests();
}
