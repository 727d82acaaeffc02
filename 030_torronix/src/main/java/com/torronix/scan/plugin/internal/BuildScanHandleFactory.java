/*
 * Chooses the BuildScanHandle for a build. It returns either a dump handle built from the event
 * store and dump controller, or a publishing handle built from the event store and the connection,
 * publish, logging and terms-of-use collaborators. Only the chosen branch uses its arguments; the
 * other branch's arguments are ignored.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.scan.plugin.internal.dump.DumpBuildScanHandle;
import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.events.store.EventStore;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.PublishingBuildScanHandle;
import com.torronix.scan.plugin.internal.server.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.server.terms.TermsOfUseValidator;

import java.util.function.Supplier;

public class BuildScanHandleFactory {

    public static BuildScanHandle create(
        LoggingController loggingController,
        ConnectionSettings connectionSettings,
        DumpController dumpController,
        EventStore eventStore,
        PublishController publishController,
        TermsOfUseValidator termsOfUseValidator,
        Supplier<String> failedPublishingMessageDescription,
        boolean runningInOfflineMode,
        boolean dumpOnly
    ) {
        // dumpOnly takes precedence: when it and runningInOfflineMode are both true, the dump
        // handle is built and the offline flag is never consulted.
        if (dumpOnly) {
            return new DumpBuildScanHandle(eventStore, dumpController);
        } else {
            return new PublishingBuildScanHandle(eventStore, connectionSettings, publishController, loggingController, termsOfUseValidator, runningInOfflineMode, failedPublishingMessageDescription);
        }
    }

}
