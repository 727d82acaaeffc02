/*
 * Immutable TestMessage naming the selected test classes together with the filters and string
 * configuration parameters used to run them; create passes all three to the generated
 * ImmutableTestSelection, which TYPE exposes.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

/**
 * Selected classes, test filters and configuration parameters for running tests
 */
@Value.Immutable
public interface TestSelection extends TestMessage {

	Class<? extends TestSelection> TYPE = ImmutableTestSelection.class;

	static TestSelection create(Set<String> selectedClassNames, TestFilters testFilters, Map<String, String> configurationParameters) {
		return ImmutableTestSelection.of(selectedClassNames, testFilters, configurationParameters);
	}

	Set<String> getSelectedClassNames();

	TestFilters getTestFilters();

	Map<String, String> getConfigurationParameters();

}
