/*
 * Event data holding two lists of task paths, one requested and one excluded, both passed through
 * Preconditions.checkNotNull. Two instances are equal only when they are of exactly this class and
 * both lists match in order and content.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "1.8", until = "1.8")
public class ResolvedRequestedTasks_1_0 implements EventData {
	public final List<String> requestedTaskPaths;
	public final List<String> excludedTaskPaths;

	@JsonCreator
	public ResolvedRequestedTasks_1_0(List<String> requestedTaskPaths, List<String> excludedTaskPaths) {
		this.requestedTaskPaths = Preconditions.checkNotNull(requestedTaskPaths);
		this.excludedTaskPaths = Preconditions.checkNotNull(excludedTaskPaths);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ResolvedRequestedTasks_1_0 that = (ResolvedRequestedTasks_1_0) o;
		return Objects.equals(requestedTaskPaths, that.requestedTaskPaths) &&
			Objects.equals(excludedTaskPaths, that.excludedTaskPaths);
	}

	@Override
	public int hashCode() {
		// List.hashCode depends on element order, which keeps the hash consistent with the
		// order-sensitive list comparison in equals.
		return Objects.hash(requestedTaskPaths, excludedTaskPaths);
	}

	@Override
	public String toString() {
		return "ResolvedRequestedTasks_1_0{" +
			"requestedTaskPaths=" + requestedTaskPaths +
			", excludedTaskPaths=" + excludedTaskPaths +
			'}';
	}
}
