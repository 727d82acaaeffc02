/*
 * Adds the path of the owning build to the project-evaluation-finished event. The parent
 * constructor runs first and sets projectPath and failure, then buildPath is stored through a_2.b.
 * equals and hashCode build on the inherited comparison and hash and add the build path.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.gradle.exception.ExceptionTree_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class ProjectEvaluationFinished_1_1 extends ProjectEvaluationFinished_1_0 {

    public final String buildPath;

    @JsonCreator
    public ProjectEvaluationFinished_1_1(String buildPath, String projectPath, ExceptionTree_1_0 failure) {
        super(projectPath, failure);
        this.buildPath = a_2.b(buildPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The getClass check above has already matched, so the parent's own getClass test passes
        // too and this line compares projectPath and failure.
        if (!super.equals(o)) return false;
        ProjectEvaluationFinished_1_1 that = (ProjectEvaluationFinished_1_1) o;
        return Objects.equals(buildPath, that.buildPath);
    }

    @Override
    public int hashCode() {
        // Folds the parent hash in, so objects that equals treats as equal (which needs equal
        // parent fields as well) also get equal hashes.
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
