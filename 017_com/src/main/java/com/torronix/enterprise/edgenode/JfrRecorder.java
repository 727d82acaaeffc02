/*
 * Keeps at most one JVM flight recording active at a time, held in a shared atomic slot. start
 * builds and configures a recording from a RecordingSpec and publishes it only if the slot is
 * empty. dump and getStream2 read from whatever recording the slot holds, and stop empties the
 * slot before stopping and closing it. Every method is static, so all callers in the process share
 * the same slot.
 */
package com.torronix.enterprise.edgenode;

import static com.torronix.enterprise.edgenode.ThrowableUtils.runUnchecked;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import jdk.jfr.Configuration;
import jdk.jfr.FlightRecorder;
import jdk.jfr.Recording;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JfrRecorder {

    private static final Logger LOG = LoggerFactory.getLogger(JfrRecorder.class);
    /**
     * Null when nothing is recording; set by start through compareAndSet and cleared by stop.
     */
    private static final AtomicReference<Recording> activeRecording = new AtomicReference<>();

    public static void start(RecordingSpec spec) {
        if (!FlightRecorder.isAvailable()) {
            LOG.warn("JFR is not available in this JVM");
            return;
        }

        // A spec whose sanitization names no configuration, or names one this JVM lacks, gets a
        // recording with no preset settings.
        Recording newRecording = findConfiguration(spec)
            .map(Recording::new)
            .orElseGet(Recording::new);
        newRecording.setMaxSize(spec.getMaxSize().getBytesAsInt());
        Optional.ofNullable(spec.getMaxAge())
            .ifPresent(newRecording::setMaxAge);
        enableEvents(newRecording, spec);
        // Runs after the spec's events are enabled, so these three events stay off whatever the
        // configuration or spec turned on.
        disableSystemEvents(newRecording);

        newRecording.setToDisk(spec.isToDisk());
        newRecording.setDumpOnExit(spec.isDumpOnExit());
        Path destination = spec.getDestination();
        if (destination != null) {
            runUnchecked(() -> {
                // The absolute path is used so that a bare file name still has a parent directory.
                Files.createDirectories(destination.toAbsolutePath().getParent());
                newRecording.setDestination(destination.toAbsolutePath());
            });
        }

        // The recording is fully set up before it is offered to the slot; if another start won,
        // this one is closed unstarted and the running one is kept.
        if (!activeRecording.compareAndSet(null, newRecording)) {
            newRecording.close();
            LOG.info("Recording already in progress");
        } else {
            newRecording.start();
            LOG.info("Started JFR recording with {}", spec.getName());
        }
    }

    /**
     * Finds the available configuration whose name equals the sanitization's configuration name,
     * for example "profile" for SANITIZED_PROFILE.
     */
    private static Optional<Configuration> findConfiguration(RecordingSpec spec) {
        return spec.getSanitization()
            .getConfigurationName()
            .flatMap(name -> Configuration.getConfigurations().stream()
                .filter(configuration -> name.equals(configuration.getName()))
                .findFirst()
            );
    }

    private static void disableSystemEvents(Recording recording) {
        Stream.of(
            "jdk.InitialSystemProperty",
            "jdk.InitialEnvironmentVariable",
            "jdk.SystemProcess"
        ).forEach(recording::disable);
    }

    private static void enableEvents(Recording recording, RecordingSpec spec) {
        spec.getEvents().forEach(recording::enable);
    }

    /**
     * Writes a snapshot of the active recording after creating the parent directories; with no
     * active recording it does nothing, and an I/O failure is only logged.
     */
    public static void dump(Path destination) {
        Recording recording = activeRecording.get();
        if (recording != null) {
            try {
                Files.createDirectories(destination.toAbsolutePath().getParent());
                recording.dump(destination);
                LOG.info("Dumped JFR recording to {}", destination);
            } catch (IOException e) {
                LOG.warn("Could not dump JFR recording to {}", destination, e);
            }
        }
    }

    public static Optional<InputStream> getStream2(@Nullable2 Instant start, @Nullable2 Instant end) {

        Recording recording = activeRecording.get();
        if (recording != null) {
            try {
                // Reads from a stopped copy, so the data stays fixed while the live recording
                // keeps running.
                Recording copy = recording.copy(true);
                InputStream stream = copy.getStream(start, end);
                // No data in the range gives a null stream; the copy is closed at once and nothing
                // is returned.
                if (stream == null) {
                    copy.close();
                    return Optional.empty();
                }
                // The caller must close the returned stream; that also closes the copy, even if
                // closing the underlying stream fails.
                return Optional.of(new FilterInputStream(stream) {
                    @Override
                    public void close() throws IOException {
                        try {
                            super.close();
                        } finally {
                            copy.close();
                        }
                    }
                });
            } catch (IOException e) {
                LOG.warn("Could not get JFR recording stream", e);
                return Optional.empty();
            }
        } else {
            return Optional.empty();
        }
    }

    public static void stop() {
        // Clears the slot first so that a new start can begin at once; the stopped recording is
        // then closed.
        Recording previous = activeRecording.getAndSet(null);
        if (previous != null) {
            previous.stop();
            previous.close();
        }
    }

    public static boolean isRecording() {
        return activeRecording.get() != null;
    }

}
