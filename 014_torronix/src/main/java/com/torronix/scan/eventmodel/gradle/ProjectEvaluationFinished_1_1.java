/*
 * Extends the project-path and failure event with a build path. The constructor hands projectPath
 * and failure to the superclass first, then stores buildPath after a_2.b. equals checks the exact
 * class, defers to the superclass for the inherited fields and then compares buildPath. hashCode
 * mixes the superclass hash with buildPath, so equal objects still get equal hashes.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class ProjectEvaluationFinished_1_1 extends ProjectEvaluationFinished_1_0 {

    public final String buildPath;

    @JsonCreator
    public ProjectEvaluationFinished_1_1(String buildPath, String projectPath, @Nullable ExceptionTree_1_0 failure) {
        super(projectPath, failure);
        this.buildPath = a_2.b(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Superclass equals repeats the class check and compares projectPath and failure;
        // buildPath is compared only if that passes.
        if (!super.equals(o)) return false;
        ProjectEvaluationFinished_1_1 that = (ProjectEvaluationFinished_1_1) o;
        return Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), buildPath);
    }

    @Override
    public String toString() {
        return "ProjectEvaluationFinished_1_1{" +
            "buildPath='" + buildPath + '\'' +
            ", projectPath='" + projectPath + '\'' +
            ", failure=" + failure +
            '}';
    }
}
