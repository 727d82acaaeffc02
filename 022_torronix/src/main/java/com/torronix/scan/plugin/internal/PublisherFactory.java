/*
 * Chooses between a dump publisher and a build scan publisher from the dump flag, passing each
 * only the collaborators it needs.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.dump.DumpPublisher;
import com.torronix.scan.plugin.internal.buildscan.store.BuildScanStore;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.publish.BuildScanPublisher;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.config.terms.TermsOfServiceValidator;

import java.util.function.Supplier;

public class PublisherFactory {

    public static Publisher create(LoggingController loggingController,
                                   ConnectionSettings connectionSettings,
                                   DumpController dumpController,
                                   BuildScanStore buildScanStore,
                                   PublishController publishController,
                                   TermsOfServiceValidator termsOfServiceValidator,
                                   Supplier<String> failedPublicationMessage,
                                   boolean offline,
                                   boolean dump) {
        // Dump takes precedence. With dump true, connection settings, logging, terms validation,
        // offline and the failure message are all ignored. For example, dump true with offline
        // true still yields a DumpPublisher.
        if (dump) {
            return new DumpPublisher(buildScanStore, dumpController);
        } else {
            // The failure message is passed as a Supplier, which lets the publisher build the text
            // only when it needs it.
            return new BuildScanPublisher(buildScanStore, connectionSettings, publishController, loggingController, termsOfServiceValidator, offline, failedPublicationMessage);
        }
    }

}
