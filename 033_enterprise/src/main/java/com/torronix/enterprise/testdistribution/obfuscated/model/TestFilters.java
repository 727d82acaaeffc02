/*
 * Immutable include and exclude criteria for choosing tests: Gradle-style patterns, tags and
 * engines, each held as a set of strings; create fills all six fields through the builder in one
 * chain.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable(builder = true)
public interface TestFilters {

    Class<? extends TestFilters> TYPE = TestFiltersImpl.class;

    static TestFilters create(Set<String> gradleStyleIncludes, Set<String> gradleStyleExcludes, Set<String> includeTags, Set<String> excludeTags, Set<String> includeEngines, Set<String> excludeEngines) {
        return builder()
            .setGradleStyleIncludes(gradleStyleIncludes)
            .setGradleStyleExcludes(gradleStyleExcludes)
            .setIncludeTags(includeTags)
            .setExcludeTags(excludeTags)
            .setIncludeEngines(includeEngines)
            .setExcludeEngines(excludeEngines)
            .build();

    }

    Set<String> getGradleStyleIncludes();

    Set<String> getGradleStyleExcludes();

    Set<String> getIncludeTags();

    Set<String> getExcludeTags();

    Set<String> getIncludeEngines();

    Set<String> getExcludeEngines();

    static Builder builder() {
        return new Builder();
    }

    /**
     * Public subclass of the generated builder, so callers can build instances through builder()
     * without naming TestFiltersImpl.
     */
    class Builder extends TestFiltersImpl.Builder{}
}
