/*
 * Holds extra "verbose" child lists for dependency graph nodes alongside the graph's own children,
 * plus a one-shot debug payload. Callers register verbose children once per node with
 * putVerboseChildren, then walk the graph through getAllChildren, which merges both lists. Debug
 * data stored with setDebugData is handed out by the first takeDebugData call only.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.ObjectWriter;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Iterables;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.maven.project.DependencyResolutionRequest;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.graph.DependencyNode;

final class VerboseDependencyTree {

	/**
	 * Keyed by object identity, so two distinct nodes that compare equal still get separate
	 * entries.
	 */
	private final Map<DependencyNode, List<DependencyNode>> verboseChildrenByParent = new IdentityHashMap<>();

	private DebugData debugData;

	void putVerboseChildren(DependencyNode parent, List<DependencyNode> verboseChildren) {
		// A second put for the same node object throws IllegalStateException.
		if (verboseChildrenByParent.put(parent, verboseChildren) != null) {
			throw new IllegalStateException("Duplicate put for " + parent);
		}
	}

	Iterable<DependencyNode> getAllChildren(DependencyNode parent) {
		List<DependencyNode> verboseChildren = verboseChildrenByParent.get(parent);
		if (verboseChildren == null) {
			return parent.getChildren();
		}
		// Returns a lazy view with the node's own children first, then the verbose ones.
		return Iterables.concat(parent.getChildren(), verboseChildren);
	}

	void setDebugData(DebugData debugData) {
		this.debugData = debugData;
	}

	@Nullable
	DebugData takeDebugData() {
		if (this.debugData == null) {
			return null;
		}
		// Clearing the field makes later calls return null until setDebugData is called again.
		DebugData ref = this.debugData;
		this.debugData = null;
		return ref;
	}

	static final class DebugData {

		final ObjectWriter objectWriter;
		final File debugStorageDir;
		final String debugFileBaseName;
		final File verboseFile;
		final DependencyResolutionRequest request;
		final RepositorySystemSession repositorySystemSession;

		DebugData(ObjectWriter objectWriter, File debugStorageDir, String debugFileBaseName, File verboseFile, DependencyResolutionRequest request, RepositorySystemSession originalRepositorySystemSession) {
			this.objectWriter = objectWriter;
			this.debugStorageDir = debugStorageDir;
			this.debugFileBaseName = debugFileBaseName;
			this.verboseFile = verboseFile;
			this.request = request;
			this.repositorySystemSession = originalRepositorySystemSession;
		}

	}

}
