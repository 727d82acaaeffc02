/*
 * Wraps a TestPlan, valid or failed, in a ProtocolMessage; create passes it straight to the
 * generated of().
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import org.immutables.value.Value;

@Value.Immutable
@Value.Style(allParameters = true, typeImmutable = "*Impl")
public interface TestPlanMessage extends ProtocolMessage {

    Class<? extends TestPlanMessage> TYPE = TestPlanMessageImpl.class;

    static TestPlanMessage create(TestPlan testPlan) {
        return TestPlanMessageImpl.of(testPlan);
    }

    TestPlan getTestPlan();

}
