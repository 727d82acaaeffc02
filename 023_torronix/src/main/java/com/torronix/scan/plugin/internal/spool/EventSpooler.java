/*
 * Contract for writing build scan events one at a time and then finishing them into an
 * EventStream. create builds a file-backed spooler whose target is a new .scan file in the data
 * directory's spool subdirectory. An IOException during construction is rethrown as a
 * PluginException.
 */
package com.torronix.scan.plugin.internal.spool;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.agent.serialization.scan.event.Event;
import com.torronix.scan.agent.serialization.scan.serializer.EventSerializerFactory;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.PluginException;
import com.torronix.scan.plugin.internal.event.EventStream;
import com.torronix.scan.plugin.internal.logging.PluginLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public interface EventSpooler {

    @SuppressFBWarnings
    static EventSpooler create(BuildAgentToolVersion buildAgentVersion, File dataDir, final PluginLogger logger) {
        try {
            // The random UUID file name keeps separate spoolers sharing one data directory apart.
            // The constructor refuses any file that already exists.
            final String uniqueId = UUID.randomUUID().toString();
            File spoolFile = new File(getSpoolDirectory(dataDir), String.format("%s.scan", uniqueId));
            return new FileBackedEventSpooler(buildAgentVersion, spoolFile, logger, EventSerializerFactory.DEFAULT);
        } catch (IOException e) {
            throw new PluginException("Failed to create build scan data file.", e);
        }
    }

    static File getSpoolDirectory(File dataDir) {
        return new File(dataDir, "spool");
    }

    void spool(Event<? extends EventData> event);

    /**
     * Finalizes this event stream.
     * @return the event stream that was spooled, {@code null} if already finished or spooling failed
     */
    @Nullable
    EventStream finish();

}
