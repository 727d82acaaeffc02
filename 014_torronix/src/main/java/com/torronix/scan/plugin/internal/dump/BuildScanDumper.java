/*
 * Writes the bytes of an event stream to a new, uniquely named .scan file in the dump directory
 * and reports the outcome through the logger. Every failure is logged rather than thrown, so the
 * caller gets no success or failure signal from dump.
 */
package com.torronix.scan.plugin.internal.dump;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.UUID;

public final class BuildScanDumper implements DumpHandler {

    private final File dumpDir;
    private final LoggingController logger;
    private final BuildAgentToolVersion toolVersion;

    public BuildScanDumper(File dumpDir, LoggingController logger, BuildAgentToolVersion toolVersion) {
        this.dumpDir = dumpDir;
        this.logger = logger;
        this.toolVersion = toolVersion;
    }

    @SuppressFBWarnings
    @Override
    public void dump(long timestamp, EventStream eventStream) {
        // A null stream means the build data could not be gathered, so no file is created.
        if (eventStream == null) {
            logger.info("");
            logger.log(LoggingController.Style.Failure, "Dump of build scan cannot be created as an error occurred gathering build data.");
            return;
        }

        // A random UUID alongside the timestamp keeps file names distinct even when two dumps
        // share a timestamp.
        String uniqueId = UUID.randomUUID().toString();
        // Produces names of the form build-scan-<tool version>-<agent
        // version>-<timestamp>-<uuid>.scan.
        String filename = String.format(
            "build-scan-%s-%s-%d-%s.scan",
            toolVersion.toolVersion.asString(),
            toolVersion.agentVersion.asString(),
            timestamp,
            uniqueId
        );
        File dumpFile = new File(dumpDir, filename);
        // Never overwrites an existing file; the dump is abandoned instead.
        if (dumpFile.exists()) {
            logger.info("");
            logger.log(LoggingController.Style.Failure, "Build scan dump file already exists: " + dumpFile.getAbsolutePath());
            return;
        }

        try {
            // Any exception while opening or copying is reduced to a generic message, and its
            // cause is not logged.
            PathUtils.copyToFile(eventStream.openStream(), dumpFile);
        } catch (Exception e) {
            logger.info("");
            logger.log(LoggingController.Style.Failure, "Dump of build scan failed due to internal error.");
            return;
        }
        // The blank line separates the report from earlier output, matching the failure branches
        // above.
        logger.info("");
        logger.info("Build scan written to:");
        logger.info(dumpFile.getAbsolutePath());
    }

}
