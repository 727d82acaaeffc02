/*
 * Adds a build path to the project-evaluation event data inherited from
 * ProjectEvaluationStarted_1_0, which supplies projectPath; buildPath passes through
 * Preconditions.checkNotNull at construction.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.11", until = "3.18")
public class ProjectEvaluationStarted_1_1 extends ProjectEvaluationStarted_1_0 {
	public final String buildPath;

	@JsonCreator
	public ProjectEvaluationStarted_1_1(String buildPath, String projectPath) {
		super(projectPath);
		this.buildPath = Preconditions.checkNotNull(buildPath);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Requiring the exact runtime class means a ProjectEvaluationStarted_1_2 never equals a
		// 1_1 instance, even with the same paths.
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;
		ProjectEvaluationStarted_1_1 that = (ProjectEvaluationStarted_1_1) o;
		return Objects.equals(buildPath, that.buildPath);
	}

	@Override
	public int hashCode() {
		// Seeds the hash with the parent's hash so the inherited state and buildPath both count,
		// matching what equals compares.
		return Objects.hash(super.hashCode(), buildPath);
	}

	@Override
	public String toString() {
		return "ProjectEvaluationStarted_1_1{" +
			"buildPath='" + buildPath + '\'' +
			", projectPath='" + projectPath + '\'' +
			'}';
	}
}
