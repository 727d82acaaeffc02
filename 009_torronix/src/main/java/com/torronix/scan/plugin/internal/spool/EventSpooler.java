/*
 * Contract for spooling build events: `writeEvent` is called while the build runs, and `finish` is
 * called at the end to get a stream over everything written. `create` names a fresh `.scan` file
 * after a random UUID inside the `spool` subfolder of the given folder. It builds a file-backed
 * spooler with the default serializer and turns any I/O failure during setup into a
 * `BuildScanException`.
 */
package com.torronix.scan.plugin.internal.spool;

import com.torronix.scan.agent.serialization.scan.events.EventRecord;
import com.torronix.scan.agent.serialization.scan.serializer.EventSerializerFactory;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.BuildScanException;
import com.torronix.scan.plugin.internal.events.BuildEventStream;
import com.torronix.scan.plugin.internal.logging.BuildLogger;
import com.torronix.scan.tool.version.BuildAgentToolVersion;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.function.Supplier;

public interface EventSpooler {

    void writeEvent(EventRecord<? extends EventData> ev);

    BuildEventStream finish();

    @SuppressFBWarnings
    static EventSpooler create(BuildAgentToolVersion buildToolVersion, File parentFolder, Supplier<BuildLogger> logger) {
        try {
            String id = UUID.randomUUID().toString();
            File scanFile = new File(spoolDirectory(parentFolder), String.format("%s.scan", id));
            return new FileEventSpooler(buildToolVersion, scanFile, logger, EventSerializerFactory.DEFAULT);
        } catch (IOException e) {
            throw new BuildScanException("Failed to create build scan data file.", e);
        }
    }

    /**
     * Resolves only the path; the directory itself is created by `FileEventSpooler`.
     */
    static File spoolDirectory(File parentFolder) {
        return new File(parentFolder, "spool");
    }

}
