/*
 * Replaces the embedded failure tree with a nullable failure id. The constructor always passes
 * null as failure to its parent, so the inherited failure field is null in every instance built
 * this way. Any failure is referenced only through failureId. Equality and hashing chain through
 * each ancestor, adding failureId at this level.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.HashId;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class ProjectEvaluationFinished_1_2 extends ProjectEvaluationFinished_1_1 {

    /**
     * A boxed Long, so absence can be held as null. Objects.equals compares it by value, not by
     * reference.
     */
    @Nullable
    public final Long failureId;

    @JsonCreator
    public ProjectEvaluationFinished_1_2(String buildPath, String projectPath, @Nullable @HashId Long failureId) {
        // Because of this null, an instance never carries an ExceptionTree_1_0, and toString
        // always prints failure=null.
        super(buildPath, projectPath, null);
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ProjectEvaluationFinished_1_2 that = (ProjectEvaluationFinished_1_2) o;
        return Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), failureId);
    }

    @Override
    public String toString() {
        return "ProjectEvaluationFinished_1_2{" +
            "failureId=" + failureId +
            ", buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            ", failure=" + failure +
            '}';
    }
}
