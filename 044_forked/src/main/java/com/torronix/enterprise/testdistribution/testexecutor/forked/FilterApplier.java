/*
 * Turns received test filters into JUnit Platform discovery filters on a request builder:
 * Gradle-style name patterns, tag includes and excludes, and engine includes and excludes. Each
 * category is added only when its list is non-empty, so an empty list leaves the request
 * unrestricted for that category.
 */
package com.torronix.enterprise.testdistribution.testexecutor.forked;


import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import java.util.ArrayList;

import org.junit.platform.launcher.EngineFilter;
import org.junit.platform.launcher.TagFilter;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;

class FilterApplier {

    static void apply(TestFilters filters, LauncherDiscoveryRequestBuilder requestBuilder) {
        applyGradleStyleFilters(filters, requestBuilder);
        applyTagFilters(filters, requestBuilder);
        applyEngineFilters(filters, requestBuilder);
    }

    private static void applyGradleStyleFilters(TestFilters filters, LauncherDiscoveryRequestBuilder requestBuilder) {
        // One TestSelector holds both pattern lists, so a filter is added when either side has
        // entries; an empty include list then lets every name through the include check.
        if (!filters.getGradleStyleIncludes().isEmpty() || !filters.getGradleStyleExcludes().isEmpty()) {
            TestSelector matcher = new TestSelector(filters.getGradleStyleIncludes(), filters.getGradleStyleExcludes());
            requestBuilder.filters(new GradleStyleTestFilter(matcher));
        }
    }

    private static void applyTagFilters(TestFilters filters, LauncherDiscoveryRequestBuilder requestBuilder) {
        if (!filters.getIncludeTags().isEmpty()) {
            // Copied into a list to call the List-taking overload; excluded tags get their own
            // separate filter below.
            requestBuilder.filters(TagFilter.includeTags(new ArrayList<>(filters.getIncludeTags())));
        }
        if (!filters.getExcludeTags().isEmpty()) {
            requestBuilder.filters(TagFilter.excludeTags(new ArrayList<>(filters.getExcludeTags())));
        }
    }

    private static void applyEngineFilters(TestFilters filters, LauncherDiscoveryRequestBuilder requestBuilder) {
        if (!filters.getIncludeEngines().isEmpty()) {
            requestBuilder.filters(EngineFilter.includeEngines(new ArrayList<>(filters.getIncludeEngines())));
        }

        if (!filters.getExcludeEngines().isEmpty()) {
            requestBuilder.filters(EngineFilter.excludeEngines(new ArrayList<>(filters.getExcludeEngines())));
        }
    }

}
