/*
 * Picks the publishing strategy for a captured build scan. In dump mode, DumpPublishing gets only
 * the store and the dump controller, and the other arguments are ignored. Otherwise,
 * RemotePublishing gets the store, connection settings, publish controller, logging controller,
 * terms agreement, offline flag and the failure-message supplier.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.dump.DumpPublishing;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.publishing.PublishController;
import com.torronix.scan.plugin.internal.publishing.RemotePublishing;
import com.torronix.scan.plugin.internal.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.terms.AbstractTermsAgreement;
import com.torronix.scan.plugin.internal.storage.scan.ScanStore;

import java.util.function.Supplier;

public class PublishControllerFactory {

    public static BuildScanPublishing create(
        LoggingController loggingController,
        ConnectionSettings connectionSettings,
        DumpController dumpController,
        ScanStore store,
        PublishController publishController,
        AbstractTermsAgreement termsAgreement,
        Supplier<String> failedPublicationMessage,
        boolean isOffline,
        boolean isDumpMode
    ) {
        // Dump mode takes precedence; isOffline is used only by remote publishing.
        if (isDumpMode) {
            return new DumpPublishing(store, dumpController);
        } else {
            return new RemotePublishing(store, connectionSettings, publishController, loggingController, termsAgreement, isOffline, failedPublicationMessage);
        }
    }

}
