/*
 * Turns the filters carried in a test run command into JUnit Platform discovery filters on a
 * request builder: an include/exclude pattern filter, tag include and exclude filters, and engine
 * include and exclude filters. Each kind is added only when its lists are non-empty, so an empty
 * TestFilters leaves the builder unfiltered.
 */
package com.torronix.enterprise.testdistribution.launcher.forked;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFilters;
import com.torronix.enterprise.testdistribution.testexecutor.forked.GradleStyleTestFilter;
import com.torronix.enterprise.testdistribution.testexecutor.forked.TestSelector;

import java.util.ArrayList;

import org.junit.platform.launcher.EngineFilter;
import org.junit.platform.launcher.TagFilter;
import org.junit.platform.launcher.core.LauncherDiscoveryRequestBuilder;

class RequestFilterApplier {

    static void applyFilters(TestFilters filters, LauncherDiscoveryRequestBuilder requestBuilder) {
        applyGradleStyleFilters(filters, requestBuilder);
        applyTagFilters(filters, requestBuilder);
        applyEngineFilters(filters, requestBuilder);
    }

    private static void applyGradleStyleFilters(TestFilters filters, LauncherDiscoveryRequestBuilder requestBuilder) {
        // A single pattern filter covers both lists; it is created when either list has entries,
        // so excludes alone still apply.
        if (!filters.getGradleStyleIncludes().isEmpty() || !filters.getGradleStyleExcludes().isEmpty()) {
            TestSelector matcher = new TestSelector(filters.getGradleStyleIncludes(), filters.getGradleStyleExcludes());
            requestBuilder.filters(new GradleStyleTestFilter(matcher));
        }
    }

    private static void applyTagFilters(TestFilters filters, LauncherDiscoveryRequestBuilder requestBuilder) {
        if (!filters.getIncludeTags().isEmpty()) {
            // The sets are copied into lists because the tag and engine factory methods take
            // lists; include and exclude are added as separate filters.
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
