/*
 * Holds the seven string sets that filter tests: Gradle-style includes, command-line includes and
 * excludes, then tag and engine includes and excludes. Values are made through a builder whose
 * initializers are named set*, and copy=false leaves out with* copy methods.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable(copy = false)
@Value.Style(allParameters = true, typeImmutable = "*Impl", init = "set*", typeBuilder = "*Builder", typeInnerBuilder = "*Builder")
public interface TestFilters {

    Class<? extends TestFilters> TYPE = TestFiltersImpl.class;

    /**
     * Fills all seven sets on a fresh builder, in declaration order, and builds the value.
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
     * Empty subclass that exposes the generated builder under this interface; builder() returns a
     * new one per call, so builders are not shared between callers.
     */
    class TestFiltersBuilder extends TestFiltersImpl.TestFiltersBuilder {
    }

}
