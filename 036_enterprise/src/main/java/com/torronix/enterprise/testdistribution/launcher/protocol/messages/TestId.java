/*
 * Immutable identifier of a single test holding one string value; create wraps the string in the
 * generated ImmutableTestId, which TYPE exposes.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import org.immutables.value.Value;

/**
 * Uniquely identifies an individual test
 */
@Value.Immutable
public interface TestId {

	Class<? extends TestId> TYPE = ImmutableTestId.class;

	static TestId create(String value) {
		return ImmutableTestId.of(value);
	}

	String getValue();

}
