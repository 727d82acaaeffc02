/*
 * Writes reported progress at info level and worker progress at debug level.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.progress;

import com.torronix.enterprise.testdistribution.agent.protocol.WorkerProgressListener;

import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggingProgressReporter implements ProgressReporter, WorkerProgressListener {

    private static final Logger LOG = LoggerFactory.getLogger(LoggingProgressReporter.class);

    @Override
    public void report(Supplier<String> message) {
        // Checking the level first means the supplier, and any string building it does, runs only
        // when the line will be written.
        if (LOG.isInfoEnabled()) {
            LOG.info(message.get());
        }
    }

    @Override
    public void onWorkerProgress(Supplier<String> progress) {
        if (LOG.isDebugEnabled()) {
            LOG.debug(progress.get());
        }
    }
}
