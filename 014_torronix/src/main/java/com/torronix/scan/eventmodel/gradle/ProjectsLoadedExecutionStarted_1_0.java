/*
 * Event data pairing an id with a build path that passes through Preconditions.checkNotNull; the
 * id is stored as given.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.9")
@PluginVersion(since = "1.14")
public class ProjectsLoadedExecutionStarted_1_0 implements EventData {
	public final long id;
	public final String buildPath;

	@JsonCreator
	public ProjectsLoadedExecutionStarted_1_0(@HashId long id, String buildPath) {
		this.id = id;
		this.buildPath = Preconditions.checkNotNull(buildPath);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Requiring the exact runtime class keeps this event distinct from the same-shaped
		// evaluated-execution event and from any subclass.
		if (o == null || getClass() != o.getClass()) return false;

		ProjectsLoadedExecutionStarted_1_0 that = (ProjectsLoadedExecutionStarted_1_0) o;
		return id == that.id &&
			Objects.equals(buildPath, that.buildPath);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields compared in equals, so equal instances always share a hash
		// code.
		return Objects.hash(id, buildPath);
	}

	@Override
	public String toString() {
		return "ProjectsLoadedExecutionStarted_1_0{" +
			"id=" + id +
			", buildPath='" + buildPath + '\'' +
			'}';
	}
}
