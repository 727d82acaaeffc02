/*
 * Holds seven sets of string filters as one immutable value: Gradle-style include, command-line
 * include and exclude patterns, plus include and exclude tags and engines. Its implementation
 * comes from ImmutableTestFilters. Both create and copy assemble values through
 * TestFiltersBuilder. The create method sets all seven sets, while copy starts from an existing
 * value, so each with method changes one set and keeps the other six.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import java.util.Set;
import java.util.function.UnaryOperator;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
public interface TestFilters {

    Class<? extends TestFilters> TYPE = ImmutableTestFilters.class;

    /**
     * Creates the filters through the builder.
     */
    static TestFilters create(
        Set<String> gradleStyleIncludes,
        Set<String> gradleStyleCommandLineIncludes,
        Set<String> gradleStyleExcludes,
        Set<String> includeTags,
        Set<String> excludeTags,
        Set<String> includeEngines,
        Set<String> excludeEngines
    ) {
        return builder()
            .setGradleStyleIncludes(gradleStyleIncludes)
            .setGradleStyleCommandLineIncludes(gradleStyleCommandLineIncludes)
            .setGradleStyleExcludes(gradleStyleExcludes)
            .setIncludeTags(includeTags)
            .setExcludeTags(excludeTags)
            .setIncludeEngines(includeEngines)
            .setExcludeEngines(excludeEngines)
            .build();
    }

    Set<String> getGradleStyleIncludes();

    Set<String> getGradleStyleCommandLineIncludes();

    Set<String> getGradleStyleExcludes();

    Set<String> getIncludeTags();

    Set<String> getExcludeTags();

    Set<String> getIncludeEngines();

    Set<String> getExcludeEngines();

    static TestFiltersBuilder builder() {
        return new TestFiltersBuilder();
    }

    /**
     * Uses the builder's add method, so the engine joins the excluded engines already copied from
     * this value.
     */
    default TestFilters withAdditionalExcludedEngine(String engineId) {
        return copy(builder -> builder.addExcludeEngines(engineId));
    }

    /**
     * Uses a set method, so the whole include-engine set is replaced rather than extended.
     */
    default TestFilters withIncludedEngines(Set<String> includedEngines) {
        return copy(builder -> builder.setIncludeEngines(includedEngines));
    }

    /**
     * The builder is filled from this value first, the action changes only what it needs, and
     * build makes a new instance while this one stays as it was.
     */
    default TestFilters copy(UnaryOperator<TestFiltersBuilder> action) {
        return action.apply(builder().from(this)).build();
    }

    /**
     * A public subclass of the generated builder, so callers can name the builder type through
     * this interface and still use every generated setter.
     */
    class TestFiltersBuilder extends ImmutableTestFilters.ImmutableTestFiltersBuilder {

    }

}
