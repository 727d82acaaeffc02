/*
 * Value key for one project evaluation, made of a build path and a project path, used as the id
 * inside EvaluationTimerKey.
 */
package com.torronix.scan.plugin.internal.evaluation;

import com.torronix.scan.plugin.internal.ids.BuildSpec;
import com.torronix.scan.plugin.internal.ids.Fingerprinted;

final class ProjectEvaluationKey implements Fingerprinted {

    public final String buildPath;
    public final String projectPath;

    private ProjectEvaluationKey(String buildPath, String projectPath) {
        this.buildPath = buildPath;
        this.projectPath = projectPath;
    }

    public static ProjectEvaluationKey create(String buildPath, String projectPath) {
        return new ProjectEvaluationKey(buildPath, projectPath);
    }

    /**
     * Two keys are equal only when both paths match by value, so the same project path in two
     * different builds gives two distinct keys.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ProjectEvaluationKey that = (ProjectEvaluationKey) o;

        if (!buildPath.equals(that.buildPath)) {
            return false;
        }
        return projectPath.equals(that.projectPath);
    }

    /**
     * Adds buildPath and then projectPath to the spec, the same two fields that equals and
     * hashCode use.
     */
    @Override
    public void fingerprint(BuildSpec spec) {
        spec.add(buildPath);
        spec.add(projectPath);
    }

    /**
     * Combines the two hashes as 31 * h(buildPath) + h(projectPath), so equal keys hash alike; for
     * ":" and ":" this gives 31 * 58 + 58 = 1856, and int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        int result = buildPath.hashCode();
        result = 31 * result + projectPath.hashCode();
        return result;
    }

}
