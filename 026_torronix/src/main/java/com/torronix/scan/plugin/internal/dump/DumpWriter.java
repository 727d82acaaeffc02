/*
 * Writes an event stream to a new .scan file in a dump directory and reports the outcome on the
 * lifecycle log. A null stream, an existing target file and a copy failure each log a failure line
 * and return without throwing.
 */
package com.torronix.scan.plugin.internal.dump;

import com.torronix.enterprise.version.buildagent.BuildAgentToolVersion;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.events.EventStream;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.util.UUID;

public final class DumpWriter implements DumpController {

    private final File dumpDir;

    private final BuildLogger logger;

    private final BuildAgentToolVersion buildAgentToolVersion;

    public DumpWriter(File dumpDir, BuildLogger logger, BuildAgentToolVersion buildAgentToolVersion) {
        this.dumpDir = dumpDir;
        this.logger = logger;
        this.buildAgentToolVersion = buildAgentToolVersion;
    }

    @Override
    @SuppressFBWarnings
    public void writeDump(long buildStartTime, EventStream eventStream) {
        String scanType = "build-scan";

        if (eventStream == null) {
            logger.lifecycle("");
            logger.lifecycle(BuildLogger.Style.Failure, "Dump of build scan cannot be created as an error occurred gathering build data.");
            return;
        }

        String id = UUID.randomUUID().toString();
        // The name is build-scan-<tool version>-<agent version>-<buildStartTime>-<random
        // UUID>.scan, so two dumps of the same build get different names.
        String filename = String.format("%s-%s-%s-%d-%s.scan", scanType, buildAgentToolVersion.toolVersion.asString(), buildAgentToolVersion.agentVersion.asString(), buildStartTime, id);

        File dumpFile = new File(dumpDir, filename);

        // An existing file is never overwritten; the clash is only reported.
        if (dumpFile.exists()) {
            logger.lifecycle("");
            logger.lifecycle(BuildLogger.Style.Failure, "Build scan dump file already exists: " + dumpFile.getAbsolutePath());
            return;
        }

        try {
            CollectionUtils.copy(eventStream.openStream(), dumpFile);
        } catch (Exception e) {
            logger.lifecycle("");
            logger.lifecycle(BuildLogger.Style.Failure, "Dump of build scan failed due to internal error.");
            return;
        }

        // Each message starts with an empty line to set it apart from other build output.
        logger.lifecycle("");
        logger.lifecycle("Build scan written to:");
        logger.lifecycle(dumpFile.getAbsolutePath());
    }

}
