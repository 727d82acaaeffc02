/*
 * Immutable test message wrapping a TestPlan from the launcher protocol package; both create and
 * TYPE refer to TestsDiscoveredMessageValue, which builds the instances.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestPlan;

import org.immutables.value.Value;

@Value.Immutable
public interface DiscoverTestsCommand extends TestMessage {

    Class<? extends DiscoverTestsCommand> TYPE = TestsDiscoveredMessageValue.class;

    static DiscoverTestsCommand create(TestPlan testPlan) {
        return TestsDiscoveredMessageValue.of(testPlan);
    }

    TestPlan getTestPlan();
}
