package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import java.util.Set;

import org.immutables.value.Value;

/**
 * Immutable test filters.
 */
@Value.Immutable(copy = false)
public interface TestFilters {

	Class<? extends TestFilters> TYPE = ImmutableTestFilters.class;

	static TestFilters create(
		Set<String> gradleStyleIncludes,
		Set<String> gradleStyleExcludes,
		Set<String> includeTags,
		Set<String> excludeTags,
		Set<String> includeEngines,
		Set<String> excludeEngines
	) {
		return builder()
			.setGradleStyleIncludes(gradleStyleIncludes)
			.setGradleStyleExcludes(gradleStyleExcludes)
			.setIncludeTags(includeTags).setExcludeTags(excludeTags)
			.setIncludeEngines(includeEngines).setExcludeEngines(excludeEngines)
			.build();
	}

	/**
	 * Include class name patterns for test selection, in Gradle style
	 */
	Set<String> getGradleStyleIncludes();

	/**
	 * Exclude class name patterns for test selection, in Gradle style
	 */
	Set<String> getGradleStyleExcludes();

	/**
	 * Test include tags
	 */
	Set<String> getIncludeTags();

	/**
	 * Test exclude tags
	 */
	Set<String> getExcludeTags();

	/**
	 * Test engine include names
	 */
	Set<String> getIncludeEngines();

	/**
	 * Test engine exclude names
	 */
	Set<String> getExcludeEngines();

	static TestFiltersBuilder builder() {
		return new TestFiltersBuilder();
	}

	class TestFiltersBuilder extends ImmutableTestFilters.ImmutableTestFiltersBuilder {

	}

}
