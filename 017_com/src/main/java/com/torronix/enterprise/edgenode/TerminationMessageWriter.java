/*
 * Writes a message to the file path configured for TerminationMessageFeature, but only when that
 * feature is enabled.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.ratpack.terminationmessage.TerminationMessageFeature;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class TerminationMessageWriter implements TerminationMessageWriter2 {

    private static final Logger LOGGER = LoggerFactory.getLogger(TerminationMessageWriter.class);

    private final TerminationMessageFeature feature;

    @Inject
    TerminationMessageWriter(TerminationMessageFeature feature) {
        this.feature = feature;
    }

    @Override
    public void write(String message) {
        if (feature.isEnabled()) {
            writeMessage(message);
        }
    }

    private void writeMessage(String message) {
        Path path = feature.conf().path();
        try {
            // Files.writeString with no options creates the file or replaces its whole contents.
            Files.writeString(path, message);
        } catch (IOException e) {
            // The I/O failure is logged with the path and not rethrown, so callers of write never
            // see it.
            LOGGER.error("Failed to write to {}", path, e);
        }
    }

}
