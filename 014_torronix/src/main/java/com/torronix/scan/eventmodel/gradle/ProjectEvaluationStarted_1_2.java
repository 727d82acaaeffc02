/*
 * Extends the 1_1 project-evaluation event with a numeric id and a parent reference. buildPath and
 * projectPath keep the checks of the superclass constructors, while id and parent are stored as
 * given, so parent may be null.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationParentRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "3.19")
public class ProjectEvaluationStarted_1_2 extends ProjectEvaluationStarted_1_1 {
	public final long id;

	public final ConfigurationParentRef_1_0 parent;

	@JsonCreator
	public ProjectEvaluationStarted_1_2(String buildPath, String projectPath, @HashId long id, ConfigurationParentRef_1_0 parent) {
		super(buildPath, projectPath);
		this.id = id;
		this.parent = parent;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;
		ProjectEvaluationStarted_1_2 that = (ProjectEvaluationStarted_1_2) o;
		// id is a primitive long, so == compares its value; parent goes through Objects.equals,
		// which treats two null parents as equal.
		return id == that.id &&
			Objects.equals(parent, that.parent);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), id, parent);
	}

	@Override
	public String toString() {
		return "ProjectEvaluationStarted_1_2{" +
			"id=" + id +
			", parent=" + parent +
			", buildPath='" + buildPath + '\'' +
			", projectPath='" + projectPath + '\'' +
			'}';
	}
}
