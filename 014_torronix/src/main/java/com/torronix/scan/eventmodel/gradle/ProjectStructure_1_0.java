/*
 * Event data naming the root project and listing the build's projects, both passed through
 * Preconditions.checkNotNull in the constructor. The 1_1 and 1_2 subclasses reuse these fields,
 * equals and hashCode, and only narrow the element type their constructors accept.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.project.Project_2_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.8")
public class ProjectStructure_1_0 implements EventData {
	public final String rootProjectName;
	public final List<? extends Project_2_0> projects;

	@JsonCreator
	public ProjectStructure_1_0(String rootProjectName, List<? extends Project_2_0> projects) {
		this.rootProjectName = Preconditions.checkNotNull(rootProjectName);
		this.projects = Preconditions.checkNotNull(projects);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		// Because of the getClass check, a 1_1 or 1_2 subclass instance never equals a 1_0
		// instance holding the same data; the list comparison is element by element and
		// order-sensitive.
		ProjectStructure_1_0 that = (ProjectStructure_1_0) o;
		return Objects.equals(rootProjectName, that.rootProjectName) &&
			Objects.equals(projects, that.projects);
	}

	@Override
	public int hashCode() {
		return Objects.hash(rootProjectName, projects);
	}

	@Override
	public String toString() {
		return "ProjectStructure_1_0{" +
			"rootProjectName='" + rootProjectName + '\'' +
			", projects=" + projects +
			'}';
	}
}
