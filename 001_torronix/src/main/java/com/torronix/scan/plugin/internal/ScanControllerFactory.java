/*
 * Picks the scan service implementation from a single flag. In dump mode the service is built from
 * the event store and dump controller; otherwise it is built from the publishing dependencies. The
 * factory holds no state and does nothing beyond that choice.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.scan.plugin.internal.dump.DumpController;
import com.torronix.scan.plugin.internal.dump.DumpScanController;
import com.torronix.scan.plugin.internal.event.store.BuildEventStore;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.publish.PublishController;
import com.torronix.scan.plugin.internal.publish.ScanPublisher;
import com.torronix.scan.plugin.internal.config.connection.ConnectionSettings;
import com.torronix.scan.plugin.internal.config.terms.TermsOfServiceCheck;

import java.util.function.Supplier;

public class ScanControllerFactory {

    public static ScanService create(
            LoggingController loggingController,
            ConnectionSettings connectionSettings,
            DumpController dumpController,
            BuildEventStore store,
            PublishController publishController,
            TermsOfServiceCheck termsOfServiceValidator,
            Supplier<String> failedPublicationMessage,
            boolean offline,
            boolean dumpMode
    ) {
        // Each branch ignores the other's arguments. Dump mode never uses the connection settings,
        // publish controller, logging controller, terms check, offline flag or message supplier,
        // and publish mode never uses the dump controller. Only the store goes to both.
        return dumpMode
                ? new DumpScanController(store, dumpController)
                : new ScanPublisher(store, connectionSettings, publishController, loggingController, termsOfServiceValidator, offline, failedPublicationMessage);
    }
}
