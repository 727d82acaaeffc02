/*
 * Defines a spool that takes serialized event envelopes and later yields them as an EventStream.
 * The static create builds a file-backed spool in a per-parent spool folder.
 */
package com.torronix.scan.plugin.internal.events.spool;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.serialization.scan.a.EventEnvelope;
import com.torronix.scan.agent.serialization.scan.serializer.ScanEventSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.ScanException;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public interface BuildScanSpool {
    void write(EventEnvelope<? extends EventData> event);

    @Nullable
    EventStream getStream();

    @SuppressFBWarnings
    static BuildScanSpool create(BuildAgentToolVersion producer, File parentFolder, BuildLogger logger) {
        try {
            // A random UUID gives each spool its own file name inside the shared spool folder, at
            // the path parent/spool/uuid.scan.
            String spoolFileName = UUID.randomUUID().toString();
            File spool = new File(spoolFolder(parentFolder), String.format("%s.scan", spoolFileName));
            return new FileEventSpool(producer, spool, logger, ScanEventSerializer.INSTANCE);
        } catch (IOException e) {
            throw new ScanException("Failed to create build scan data file.", e);
        }
    }

    /**
     * The folder is always the "spool" subdirectory of the given parent, and create places its
     * files there.
     */
    static File spoolFolder(File parentFolder) {
        return new File(parentFolder, "spool");
    }
}
