/*
 * Immutable value holding a recording's settings: size and age limits, custom event classes, the
 * sanitization setting, an optional destination and two flags. The nested builder starts either
 * from fixed defaults or from a copy of an existing spec. Chained setters change its fields, and
 * build() turns them into a record with an unmodifiable copy of the event list.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jdk.jfr.Event;

record RecordingSpecValue(
    StorageSize maxSize,
    @Nullable Duration maxAge,
    List<Class<? extends Event>> customEvents,
    Sanitization configuration,
    @Nullable Path destination,
    boolean dumpOnExit,
    boolean toDisk
) implements RecordingSpec {

    @Override
    public String getName() {
        // Shows only the number of custom events, not their classes.
        return "RecordingSpec{" +
            "maxSize=" + maxSize +
            ", maxAge=" + maxAge +
            ", enabledCustomEvents=" + customEvents.size() +
            ", configuration=" + configuration +
            ", destination=" + destination +
            ", dumpOnExit=" + dumpOnExit +
            ", toDisk=" + toDisk +
            '}';
    }

    @Override
    public StorageSize getMaxSize() {
        return maxSize;
    }

    @Nullable
    @Override
    public Duration getMaxAge() {
        return maxAge;
    }

    @Override
    public List<Class<? extends Event>> getEvents() {
        // When the builder built this record, the list cannot be modified.
        return customEvents;
    }

    @Override
    public Sanitization getSanitization() {
        return configuration;
    }

    @Nullable
    @Override
    public Path getDestination() {
        return destination;
    }

    @Override
    public boolean isDumpOnExit() {
        return dumpOnExit;
    }

    @Override
    public boolean isToDisk() {
        return toDisk;
    }

    /**
     * Mutable; each setter changes a field and returns this same builder for chaining.
     */
    static class RecordingSpecBuilderImpl implements RecordingSpec.Builder {
        /**
         * Defaults: 50 MiB maximum size, no age limit, no custom events, default sanitization, no
         * destination, and both flags false.
         */
        StorageSize maxSize = StorageSize.ofMebibytes(50L);

        @Nullable
        Duration maxAge = null;
        List<Class<? extends Event>> customEvents = new ArrayList<>();
        Sanitization configuration = Sanitization.SANITIZED_DEFAULT;

        @Nullable
        Path destination = null;
        boolean dumpOnExit;
        boolean toDisk;

        RecordingSpecBuilderImpl() {

        }

        /**
         * Starts from an existing spec, copying all of its settings.
         */
        RecordingSpecBuilderImpl(RecordingSpec spec) {
            this.maxSize = spec.getMaxSize();
            this.maxAge = spec.getMaxAge();
            // A fresh list, so later event calls do not change the source spec's list.
            this.customEvents = new ArrayList<>(spec.getEvents());
            this.configuration = spec.getSanitization();
            this.destination = spec.getDestination();
            this.dumpOnExit = spec.isDumpOnExit();
            this.toDisk = spec.isToDisk();
        }

        @Override
        public RecordingSpec.Builder maxSize(StorageSize maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        @Override
        public RecordingSpec.Builder maxAge(@Nullable Duration maxAge) {
            this.maxAge = maxAge;
            return this;
        }

        @Override
        public RecordingSpec.Builder event(Class<? extends Event> customEvent) {
            // Duplicates are kept; the list is not deduplicated.
            customEvents.add(customEvent);
            return this;
        }

        @Override
        public RecordingSpec.Builder events(List<Class<? extends Event>> customEvents) {
            // Appends to the events already present rather than replacing them.
            this.customEvents.addAll(customEvents);
            return this;
        }

        @Override
        public RecordingSpec.Builder setConfiguration(Sanitization configuration) {
            this.configuration = configuration;
            return this;
        }

        @Override
        public RecordingSpec.Builder destination(@Nullable Path destination) {
            this.destination = destination;
            return this;
        }

        @Override
        public RecordingSpec.Builder dumpOnExit(boolean dumpOnExit) {
            this.dumpOnExit = dumpOnExit;
            return this;
        }

        @Override
        public RecordingSpec.Builder toDisk(boolean toDisk) {
            this.toDisk = toDisk;
            return this;
        }

        @Override
        public RecordingSpec build() {
            // List.copyOf takes a snapshot, so later builder calls leave the built spec unchanged;
            // it throws NullPointerException if a null event class was added.
            return new RecordingSpecValue(maxSize, maxAge, List.copyOf(customEvents), configuration, destination, dumpOnExit, toDisk);
        }
    }

}
