/*
 * Wires up plugin-application reporting: it builds one PluginMetadataExtractor from the Gradle
 * version, the optional Gradle home and the user home, then registers the emitter's listener with
 * the given sink, listener factory, tracker and user-code tracker.
 */
package com.torronix.scan.plugin.internal.pluginapply;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.usercode.UserCodeTracker;
import com.torronix.scan.plugin.internal.pluginapply.metadata.PluginMetadataExtractor;
import com.torronix.scan.plugin.internal.session.PluginApplicationTracker;

import java.io.File;

public final class PluginApplicationReporter {

    public static void recordPluginApplication(
        EventSink eventSink,
        ListenerFactory operations,
        BuildToolVersion gradleVersion,
        @Nullable File gradleHomeDir,
        File gradleUserHomeDir,
        PluginApplicationTracker ourPluginApplicationListener,
        UserCodeTracker userCodeContext,
        boolean reportMultipleApplications
    ) {
        // A null Gradle home is allowed; the classifier then never reports a plugin as coming from
        // the distribution.
        PluginMetadataExtractor pluginMetadataExtractor =
            PluginMetadataExtractor.create(gradleVersion, gradleHomeDir, gradleUserHomeDir);

        PluginApplicationEmitter.register(
            eventSink,
            operations,
            pluginMetadataExtractor,
            ourPluginApplicationListener,
            userCodeContext,
            reportMultipleApplications
        );
    }

}
