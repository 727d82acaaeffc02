/*
 * Extends the realization-started event with an optional parent reference. The superclass
 * constructor sets the five inherited fields, and the extra field joins them in equality, hashing
 * and the text form.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class TaskRealizationStarted_1_1 extends TaskRealizationStarted_1_0 {

    /**
     * May be null, as the annotation on both the field and the constructor parameter allows.
     * Objects.equals and Objects.hash both accept null here.
     */
    @Nullable
    public final ConfigurationParentRef_1_0 parent;

    @JsonCreator
    public TaskRealizationStarted_1_1(
        @HashId long id,
        String buildPath,
        String taskPath,
        boolean eager,
        boolean replacement,
        @Nullable ConfigurationParentRef_1_0 parent
    ) {
        super(id, buildPath, taskPath, eager, replacement);
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // The class check above already proves o is this exact class. The superclass call
        // therefore only has to match the five shared fields before parent is compared.
        if (!super.equals(o)) {
            return false;
        }
        TaskRealizationStarted_1_1 that = (TaskRealizationStarted_1_1) o;
        return Objects.equals(parent, that.parent);
    }

    @Override
    public int hashCode() {
        // Folding the superclass hash in keeps any two objects that are equal on all six fields
        // hashing alike.
        return Objects.hash(super.hashCode(), parent);
    }

    @Override
    public String toString() {
        return "TaskRealizationStarted_1_1{"
            + "parent=" + parent
            + ", id=" + id
            + ", buildPath='" + buildPath + '\''
            + ", taskPath='" + taskPath + '\''
            + ", eager=" + eager
            + ", replacement=" + replacement
            + '}';
    }
}
