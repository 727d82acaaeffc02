/*
 * Describes a flight recording for JfrRecorder.start: size and age limits, events to enable, a
 * sanitization preset, an optional destination file, and flags for writing to disk and dumping on
 * exit. Instances come from the nested Builder, implemented by DefaultRecordingSpec.BuilderImpl.
 * build starts from a fresh builder, and configure constructs the builder from an existing spec.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.java.storage.StorageSize;

import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import jdk.jfr.Event;

public interface RecordingSpec {

    StorageSize getMaxSize();

    @Nullable2
    Duration getMaxAge();

    List<Class<? extends Event>> getEvents();

    Sanitization getSanitization();

    @Nullable2
    Path getDestination();

    boolean isDumpOnExit();

    boolean isToDisk();

    String getName();

    /**
     * Passes this spec to the builder's constructor, lets the consumer adjust the builder, and
     * returns the newly built spec.
     */
    default RecordingSpec configure(Consumer<RecordingSpec.Builder> consumer) {
        RecordingSpec.Builder builder = new DefaultRecordingSpec.BuilderImpl(this);
        consumer.accept(builder);
        return builder.build();
    }

    static Builder builder() {
        return new DefaultRecordingSpec.BuilderImpl();
    }

    static RecordingSpec build(Consumer<RecordingSpec.Builder> consumer) {
        RecordingSpec.Builder builder = builder();
        consumer.accept(builder);
        return builder.build();
    }

    interface Builder {
        Builder maxSize(StorageSize maxSize);
        Builder maxAge(@Nullable2 Duration limit);
        Builder event(Class<? extends Event> event);
        Builder events(List<Class<? extends Event>> events);
        Builder sanitization(Sanitization sanitization);
        Builder destination(@Nullable2 Path path);
        Builder dumpOnExit(boolean dumpOnExit);
        Builder toDisk(boolean toDisk);
        RecordingSpec build();
    }

    enum Sanitization {
        NONE(null),
        SANITIZED_DEFAULT("default"),
        SANITIZED_PROFILE("profile");

        /**
         * Empty for NONE, which makes JfrRecorder use a recording without a preset configuration;
         * otherwise holds the name of the JFR configuration to look up.
         */
        private final Optional<String> configurationName;

        Sanitization(@Nullable2 String configurationName) {
            this.configurationName = Optional.ofNullable(configurationName);
        }

        public Optional<String> getConfigurationName() {
            return configurationName;
        }
    }

}
