package com.torronix.scan.eventmodel.sbt.task;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.sbt.SbtPluginVersion;
import com.torronix.scan.eventmodel.sbt.SbtVersion;

import java.util.Objects;

/**
 * The scope of a task: the build or project it belongs to (the project by its id), and its
 * configuration and task axes, each null when unset.
 */
@SbtPluginVersion(since = "0.9")
@SbtVersion(since = "1.6")
public class SbtScope_1_0 {

    public final SbtReference_1_0 reference;

    public final Long id;

    public final String config;

    public final String task;

    public SbtScope_1_0(SbtReference_1_0 reference, Long id, String config, String task) {
        this.reference = reference;
        this.id = id;
        this.config = EventValues.normalize(config);
        this.task = EventValues.normalize(task);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SbtScope_1_0 that = (SbtScope_1_0) o;
        return reference == that.reference && Objects.equals(id, that.id) && Objects.equals(config, that.config) && Objects.equals(task, that.task);
    }

    @Override
    public int hashCode() {
        return Objects.hash(reference, id, config, task);
    }
}
