package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import org.immutables.value.Value;

/**
 * The test run could not be completed in the forked JVM; the failure says why.
 */
@Value.Immutable
public interface RecoverableFailureOutcome extends TestExecutionMessage {

	Class<? extends RecoverableFailureOutcome> TYPE = ImmutableRecoverableFailureOutcome.class;

	static RecoverableFailureOutcome recoverableFailure(TestFailure failure) {
		return ImmutableRecoverableFailureOutcome.of(failure);
	}

	TestFailure getFailure();

}
