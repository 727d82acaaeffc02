/*
 * Immutable recording settings together with their builder. The record components carry the
 * RecordingSpec getter names, so the generated accessors implement the interface directly. The
 * builder starts from defaults: scalar setters overwrite, while event and events append. build
 * freezes a copy of the event list. The copying constructor replays an existing spec through the
 * same setters to start a modified copy.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jdk.jfr.Event;

/**
 * The RecordingSpec that its builder and configure() make. Unset, a recording has no size limit (JFR's 0),
 * no age limit, no events, no sanitization, no destination, and is neither dumped on exit nor kept on disk.
 */
record DefaultRecordingSpec(StorageSize getMaxSize, @Nullable2 Duration getMaxAge, List<Class<? extends Event>> getEvents,
                            Sanitization getSanitization, @Nullable2 Path getDestination, boolean isDumpOnExit,
                            boolean isToDisk) implements RecordingSpec {

    /**
     * The settings, as JfrRecorder logs the recording it started.
     */
    @Override
    public String getName() {
        // Events appear only as a count, for example "events=2". An unset age limit or destination
        // prints as "null".
        return "maxSize=" + getMaxSize + ", maxAge=" + getMaxAge + ", events=" + getEvents.size() + ", sanitization="
            + getSanitization + ", destination=" + getDestination + ", dumpOnExit=" + isDumpOnExit + ", toDisk=" + isToDisk;
    }

    static final class BuilderImpl implements RecordingSpec.Builder {
        private StorageSize maxSize = StorageSize.ZERO;
        private @Nullable2 Duration maxAge;
        private final List<Class<? extends Event>> events = new ArrayList<>();
        private Sanitization sanitization = Sanitization.NONE;
        private @Nullable2 Path destination;
        private boolean dumpOnExit;
        private boolean toDisk;

        BuilderImpl() {
        }

        BuilderImpl(RecordingSpec spec) {
            // The builder's event list starts empty, so it ends up holding exactly the spec's
            // events. A later events call adds to them rather than replacing them.
            maxSize(spec.getMaxSize()).maxAge(spec.getMaxAge()).events(spec.getEvents()).sanitization(spec.getSanitization())
                .destination(spec.getDestination()).dumpOnExit(spec.isDumpOnExit()).toDisk(spec.isToDisk());
        }

        public Builder maxSize(StorageSize maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder maxAge(@Nullable2 Duration limit) {
            this.maxAge = limit;
            return this;
        }

        public Builder event(Class<? extends Event> event) {
            events.add(event);
            return this;
        }

        public Builder events(List<Class<? extends Event>> events) {
            // Appends in order and keeps duplicates.
            this.events.addAll(events);
            return this;
        }

        public Builder sanitization(Sanitization sanitization) {
            this.sanitization = sanitization;
            return this;
        }

        public Builder destination(@Nullable2 Path path) {
            this.destination = path;
            return this;
        }

        public Builder dumpOnExit(boolean dumpOnExit) {
            this.dumpOnExit = dumpOnExit;
            return this;
        }

        public Builder toDisk(boolean toDisk) {
            this.toDisk = toDisk;
            return this;
        }

        public RecordingSpec build() {
            // List.copyOf snapshots the events, so later event calls on this builder leave built
            // specs unchanged. It also throws on a null element.
            return new DefaultRecordingSpec(maxSize, maxAge, List.copyOf(events), sanitization, destination, dumpOnExit, toDisk);
        }
    }
}
