/*
 * Writes the termination message to the configured file, but only while the feature is enabled;
 * otherwise the call does nothing.
 */
package com.torronix.ratpack.terminationmessage;

import com.google.inject.Inject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class TerminationMessageWriter implements TerminationMessageSink {

    private static final Logger LOGGER = LoggerFactory.getLogger(TerminationMessageWriter.class);

    private final TerminationMessageFeature feature;

    @Inject
    TerminationMessageWriter(TerminationMessageFeature feature) {
        this.feature = feature;
    }

    @Override
    public void write(String message) {
        if (feature.isEnabled()) {
            writeToFile(message);
        }
    }

    private void writeToFile(String message) {
        Path path = feature.conf().path();
        try {
            // Creates the file or replaces its contents, encoding the text as UTF-8. An
            // IOException is logged rather than thrown, so callers never see the failure.
            Files.writeString(path, message);
        } catch (IOException e) {
            LOGGER.error("Failed to write to {}", path, e);
        }
    }
}
