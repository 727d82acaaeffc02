/*
 * Records which versions of this plugin were applied during a build and warns when more than one
 * distinct version appears. recordPluginApplication filters plugin application events by class
 * name and collects their versions. reportVersionConflicts later reads the collected set.
 */
package com.torronix.scan.plugin.internal.service;

import com.torronix.scan.eventmodel.gradle.PluginApplicationStarted_1_0;
import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.PluginIdentity;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PluginVersionTracker {
    private final PluginIdentity pluginFacade;

    PluginVersionTracker(PluginIdentity pluginFacade) {
        this.pluginFacade = pluginFacade;
    }

    /**
     * The set keeps insertion order, so repeated versions collapse into one entry and the first
     * applied version stays first for getFirstVersion.
     */
    private final Set<String> versions = new LinkedHashSet<>();

    public void recordPluginApplication(PluginApplicationStarted_1_0 event) {
        String pluginClass = event.pluginClassName;

        // An event counts only if its class name matches either the main or the alternate plugin
        // class.
        if (pluginClass.equals(pluginFacade.pluginClass.getName()) || pluginClass.equals(pluginFacade.alternatePluginClass.getName())) {
            String version = event.inferredVersion;
            // A missing inferred version is stored as "unknown-version", so two applications
            // without a version count as one.
            versions.add(version != null ? version : "unknown-version");
        }
    }

    void reportVersionConflicts(FeedbackReporter feedbackReporter) {
        Set<String> versions = getVersions();

        // For example, versions A then B produce a warning that names A as the capturing version.
        // A single version produces no warning, however often it was applied.
        if (versions.size() > 1) {
            String message = PathUtils.joinLines("",
                    "WARNING: Several versions of the " + pluginFacade.pluginName + " plugin were applied: [" + PathUtils.joinWithSeparator(versions, ", ") + "].",
                    "The build scan data was captured by version [" + getFirstVersion() + "].",
                    "This is often caused by multiple init scripts and/or build scripts applying the plugin.");
            feedbackReporter.warn(message);
        }
    }

    private Set<String> getVersions() {
        return Collections.unmodifiableSet(versions);
    }

    private String getFirstVersion() {
        return versions.iterator().next();
    }

}
