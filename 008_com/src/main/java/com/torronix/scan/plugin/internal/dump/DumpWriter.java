/*
 * Writes a stored event stream into a new file under a given directory and reports the outcome
 * through the scan logger. Each failure path logs a blank line and a styled failure message and
 * then returns, so writeDump does not throw for a null stream, an existing file or a failed copy.
 */
package com.torronix.scan.plugin.internal.dump;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.logging.ScanLogger;
import com.torronix.scan.plugin.internal.logging.ScanLogger.LogStyle;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.UUID;

public final class DumpWriter implements DumpSink {

    private final File dir;
    private final ScanLogger logger;
    private final BuildAgentToolVersion buildAgentToolVersion;

    public DumpWriter(File dir, ScanLogger logger, BuildAgentToolVersion buildAgentToolVersion) {
        this.dir = dir;
        this.logger = logger;
        this.buildAgentToolVersion = buildAgentToolVersion;
    }

    @SuppressFBWarnings
    @Override
    public void writeDump(long timestamp, EventStream eventStream) {
        // A null stream comes with no data to write, so only the failure message is logged.
        if (eventStream == null) {
            logger.info("");
            logger.styled(LogStyle.Failure, "Dump of build scan cannot be created as an error occurred gathering build data.");
            return;
        }

        String id = UUID.randomUUID().toString();
        // This produces build-scan-<tool>-<agent>-<timestamp>-<uuid>.scan, where the tool and
        // agent parts come from asString(); the random UUID keeps names distinct when the other
        // parts repeat.
        String fileName = String.format("build-scan-%s-%s-%d-%s.scan", buildAgentToolVersion.toolVersion.asString(), buildAgentToolVersion.agentVersion.asString(), timestamp, id);
        File dumpFile = new File(dir, fileName);

        // An existing file is left untouched rather than overwritten.
        if (dumpFile.exists()) {
            logger.info("");
            logger.styled(LogStyle.Failure, "Build scan dump file already exists: " + dumpFile.getAbsolutePath());
            return;
        }

        try {
            CollectionUtils.copyToFile(eventStream.openStream(), dumpFile);
        } catch (Exception e) {
            logger.info("");
            logger.styled(LogStyle.Failure, "Dump of build scan failed due to internal error.");
            return;
        }

        logger.info("");
        logger.info("Build scan written to:");
        logger.info(dumpFile.getAbsolutePath());
    }
}
