/*
 * Collects the distinct versions of this plugin seen in plugin-application events, in first-seen
 * order, and warns at the end of the build if more than one was applied.
 */
package com.torronix.scan.plugin.internal.session;

import com.torronix.scan.eventmodel.gradle.PluginApplicationStarted_1_0;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.PluginFacade;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Records the versions of this plugin that were applied and warns when there was more than one.
 */
public final class PluginApplicationTracker {
    private final PluginFacade pluginFacade;

    PluginApplicationTracker(PluginFacade pluginFacade) {
        this.pluginFacade = pluginFacade;
    }

    /**
     * LinkedHashSet drops duplicates and keeps insertion order; recording 3.1, 3.2, 3.1 yields
     * [3.1, 3.2], and 3.1 counts as the first version.
     */
    private final Set<String> versions = new LinkedHashSet<>();

    public void recordPluginApplication(PluginApplicationStarted_1_0 pluginApplication) {
        // Applications of any other plugin class are ignored.
        if (!pluginApplication.pluginClassName.equals(pluginFacade.pluginClass.getName())) {
            return;
        }

        String inferredVersion = pluginApplication.inferredVersion;
        // Every application without an inferred version collapses into the single entry
        // "unknown-version".
        versions.add(inferredVersion != null ? inferredVersion : "unknown-version");
    }

    void warnOnMultipleVersions(BuildLogger feedbackReporter) {
        Set<String> versionSet = getVersions();
        // Only two or more distinct versions trigger the warning, and that check also ensures
        // getFirstVersion has an element to return.
        if (versionSet.size() > 1) {
            String warning = CollectionUtils.joinLines("",
                "WARNING: Several versions of the " + pluginFacade.displayName + " plugin were applied: [" + CollectionUtils.joinLinesWithSeparator(versionSet,", ") + "].",
                "The build scan data was captured by version [" + getFirstVersion() + "].",
                "This is often caused by multiple init scripts and/or build scripts applying the plugin.");
            feedbackReporter.warn(warning);
        }
    }

    private Set<String> getVersions() {
        return Collections.unmodifiableSet(versions);
    }

    private String getFirstVersion() {
        return versions.iterator().next();
    }
}
