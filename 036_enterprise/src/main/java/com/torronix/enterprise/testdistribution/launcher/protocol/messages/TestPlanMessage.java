/*
 * Immutable TestMessage wrapping one TestPlan2, whether valid or failed; create passes it to the
 * generated ImmutableTestPlanMessage, which TYPE exposes.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import org.immutables.value.Value;

@Value.Immutable
public interface TestPlanMessage extends TestMessage {

	Class<? extends TestPlanMessage> TYPE = ImmutableTestPlanMessage.class;

	static TestPlanMessage create(TestPlan2 testPlan) {
		return ImmutableTestPlanMessage.of(testPlan);
	}

	TestPlan2 getTestPlan();

}
