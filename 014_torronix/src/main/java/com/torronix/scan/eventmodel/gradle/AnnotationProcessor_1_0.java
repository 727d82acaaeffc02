/*
 * Describes one annotation processor by a @HashId id, its class name and a type string, as an
 * event built through the Jackson @JsonCreator constructor. The id is a plain long, like the
 * annotationProcessor field of AnnotationProcessorExecution_1_0. The two strings pass through
 * Preconditions.checkNotNull before they are stored.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.1")
@PluginVersion(since = "2.3")
public class AnnotationProcessor_1_0 implements EventData {

    public final long id;
    public final String className;
    public final String type;

    @JsonCreator
    public AnnotationProcessor_1_0(@HashId long id, String className, String type) {
        this.id = id;
        this.className = Preconditions.checkNotNull(className);
        this.type = Preconditions.checkNotNull(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AnnotationProcessor_1_0 that = (AnnotationProcessor_1_0) o;
        // The id is compared first with ==, which is cheap and skips the string comparisons when
        // the ids differ. Objects.equals on the strings also accepts null on either side.
        return id == that.id &&
            Objects.equals(className, that.className) &&
            Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, className, type);
    }

    @Override
    public String toString() {
        return "AnnotationProcessor_1_0{" +
            "id=" + id +
            ", className='" + className + '\'' +
            ", type='" + type + '\'' +
            '}';
    }
}
