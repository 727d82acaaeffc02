/*
 * A test plan takes one of two generated immutable forms. ValidPlan holds the discovered test ids
 * and always returns null from getFailure. FailedPlan holds the discovery failure, and its
 * getTestIds throws IllegalStateException. Callers must check getFailure for null before reading
 * the ids. VALID_TYPE and FAILED_TYPE expose the two generated classes.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import com.torronix.nullability.Nullable;

import java.util.Set;

import org.immutables.value.Value;

/**
 * A test plan: either the discovered test ids or the failure of the discovery.
 */
public interface TestPlan2 {

	Class<? extends TestPlan2> VALID_TYPE = ImmutableValidPlan.class;
	Class<? extends TestPlan2> FAILED_TYPE = ImmutableFailedPlan.class;

	static TestPlan2 valid(Set<TestId> testIds) {
		return ImmutableValidPlan.of(testIds);
	}

	static TestPlan2 failed(TestFailure failure) {
		return ImmutableFailedPlan.of(failure);
	}

	Set<TestId> getTestIds();

	@Nullable
	TestFailure getFailure();

	@Value.Immutable
	interface ValidPlan extends TestPlan2 {

		@Override
		default TestFailure getFailure() {
			return null;
		}

	}

	@Value.Immutable
	interface FailedPlan extends TestPlan2 {

		@Override
		default Set<TestId> getTestIds() {
			throw new IllegalStateException("Test discovery failed, please see #getFailure for more details");
		}

	}
}
