package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import com.torronix.nullability.Nullable;

import org.immutables.value.Value;

/**
 * Additional details of a test event. The type and the name
 */
@Value.Immutable
public interface TestInfo {

	Class<? extends TestInfo> TYPE = ImmutableTestInfo.class;

	static TestInfo create(TestType type, String technicalName, String displayName, @Nullable TestId parentId) {
		return ImmutableTestInfo.of(type, technicalName, displayName, parentId);
	}

	/**
	 * Type of entity the test represents
	 */
	TestType getType();

	/**
	 * The technical name of the test
	 */
	String getTechnicalName();

	/**
	 * The display name of the test
	 */
	String getDisplayName();

	/**
	 * The test id of the parent test, if there is one.
	 */
	@Nullable
	TestId getParentId();

	enum TestType {
		/**
		 * A single test
		 */
		TEST,
		/**
		 * A test class
		 */
		CLASS,
		/**
		 * Something else than a test or class
		 */
		OTHER
	}

}
