/*
 * Records one resolved artifact: a file reference, its size, where it was resolved from and an
 * optional repository id. file and source pass through Preconditions.checkNotNull, while size is a
 * primitive and repositoryId is stored as given.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.6")
@PluginVersion(since = "4.4")
public class ResolvedArtifact_1_0 implements EventData {
	public final FileRef_1_0 file;
	public final long size;
	public final ArtifactResolutionSource_1 source;
	/**
	 * Boxed so it can be null; Objects.equals treats two null ids as equal, and a null contributes
	 * 0 inside Objects.hash.
	 */
	public final Long repositoryId;

	@JsonCreator
	public ResolvedArtifact_1_0(FileRef_1_0 file, long size, ArtifactResolutionSource_1 source, Long repositoryId) {
		this.file = Preconditions.checkNotNull(file);
		this.size = size;
		this.source = Preconditions.checkNotNull(source);
		this.repositoryId = repositoryId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ResolvedArtifact_1_0 that = (ResolvedArtifact_1_0) o;
		return size == that.size &&
			Objects.equals(repositoryId, that.repositoryId) &&
			Objects.equals(file, that.file) &&
			source == that.source;
	}

	@Override
	public int hashCode() {
		return Objects.hash(file, size, source, repositoryId);
	}

	@Override
	public String toString() {
		return "ResolvedArtifact_1_0{" +
			"file=" + file +
			", size=" + size +
			", source=" + source +
			", repositoryId=" + repositoryId +
			'}';
	}
}
