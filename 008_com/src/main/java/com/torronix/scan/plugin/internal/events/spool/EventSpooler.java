/*
 * Defines how scan events are gathered into a spool and handed back as one stream. Callers append
 * events, then call finish once; finish returns null once the spooler has closed or failed. The
 * create factory builds a file-backed spooler whose file sits in the "spool" subfolder of the
 * given parent and is named by a random UUID with a ".scan" suffix.
 */
package com.torronix.scan.plugin.internal.events.spool;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.serialization.scan.eventtype.Event;
import com.torronix.scan.agent.serialization.scan.serializer.SerializerFactory;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.logging.ScanLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public interface EventSpooler {

    void append(Event<? extends EventData> event);

    @Nullable(description = "if the spooler is in an error or closed state")
    EventStream finish();

    @SuppressFBWarnings
    static EventSpooler create(BuildAgentToolVersion producer, File parentFolder, ScanLogger logger) {
        try {
            String id = UUID.randomUUID().toString();
            File scanFile = new File(spoolDirectory(parentFolder), String.format("%s.scan", id));
            return new FileEventSpooler(producer, scanFile, logger, SerializerFactory.DEFAULT_FACTORY);
        } catch (IOException e) {
            // Constructor IO failures, such as an existing file or a directory that cannot be
            // created, surface here as an unchecked build scan exception.
            throw new BuildScanException("Failed to create build scan data file.", e);
        }
    }

    static File spoolDirectory(File parentFolder) {
        return new File(parentFolder, "spool");
    }

}
