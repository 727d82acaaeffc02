package com.torronix.scan.eventmodel.gradle.pts;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * The estimated duration of a test class that was not selected, keyed by the id of its
 * NotSelectedTest event; the estimate is the event's time offset (written from its callers and
 * its serializer, which writes the id only).
 */
@PluginVersion(since = "3.10")
@GradleVersion(since = "5.4")
public class NotSelectedTestDurationEstimate_1_0 implements EventData {
    public final long id;

    @JsonCreator
    public NotSelectedTestDurationEstimate_1_0(@HashId long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotSelectedTestDurationEstimate_1_0 that = (NotSelectedTestDurationEstimate_1_0) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "NotSelectedTestDurationEstimate_1_0{" +
            "id=" + id +
            '}';
    }
}
