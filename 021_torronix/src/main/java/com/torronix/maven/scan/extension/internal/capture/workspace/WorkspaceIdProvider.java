/*
 * Supplies a workspace id that persists across builds in a file under the root directory's .mvn
 * folder, reading it if present and creating it otherwise. Creation reuses the id in the file
 * named by legacyIdFile when that is readable, and otherwise generates one. The id is written to a
 * uniquely named sibling temp file and then moved into place atomically. Reading and creating call
 * each other on a malformed file or a lost move race, bounded by attemptNum. If an IOException
 * escapes, loadOrCreate falls back to a fresh id.
 */
package com.torronix.maven.scan.extension.internal.capture.workspace;

import com.torronix.maven.common.identity.scope.ScopeId;
import com.torronix.maven.common.identity.scope.WorkspaceIdValue;
import com.torronix.maven.common.inject.ComponentAnnotation;
import com.torronix.maven.scan.extension.internal.capture.maven.RootDirResolver;
import com.torronix.scan.plugin.internal.CommonUtils;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;

import org.apache.maven.execution.MavenSession;

@ComponentAnnotation
public final class WorkspaceIdProvider {

	private final MavenSession session;

	@Inject
	public WorkspaceIdProvider(MavenSession session) {
		this.session = session;
	}

	WorkspaceId loadOrCreate(BuildLogger loggingController) {
		File rootDir = RootDirResolver.of(session).rootDir();

		Path workspaceIdFile = workspaceIdFile(rootDir);
		try {
			return Files.exists(workspaceIdFile)
					? readWorkspaceId(rootDir, workspaceIdFile, 1)
					: createWorkspaceId(rootDir, workspaceIdFile, 1);
		} catch (IOException e) {
			// this means we fail to read the workspace ID or it's malformed and we fail to create a new one
			loggingController.warn("Failed to obtain workspace ID. A new one will be generated for this build execution only.");
			// Nothing writes this id to disk, so it lasts only for the current build.
			return new WorkspaceId(WorkspaceIdValue.generate());
		}
	}

	private WorkspaceId readWorkspaceId(File rootDir, Path workspaceIdFile, int attemptNum) throws IOException {
		try {
			try (InputStream idStream = Files.newInputStream(workspaceIdFile)) {
				return new WorkspaceId(WorkspaceIdValue.read(idStream));
			}
		} catch (IOException | IllegalArgumentException e) {
			// Delete malformed ID files and try again
			Files.deleteIfExists(workspaceIdFile);
			// attemptNum counts read-or-create rounds: starting at 1, a malformed file leads to a
			// create at 2, then 3, and at 3 the exception is rethrown.
			if (attemptNum < 3) {
				return createWorkspaceId(rootDir, workspaceIdFile, attemptNum + 1);
			}
			throw e;
		}
	}

	private WorkspaceId createWorkspaceId(File rootDir, Path workspaceIdFile, int attemptNum) throws IOException {
		WorkspaceId newId = readExisting(rootDir)
				.orElseGet(() -> new WorkspaceId(WorkspaceIdValue.generate()));

		// Write as sibling file to do an atomic file move afterwards
		Path tempFile = workspaceIdFile.resolveSibling(workspaceIdFile.getFileName() + "-" + UUID.randomUUID());
		Files.createDirectories(tempFile.getParent());

		try (OutputStream tempIdStream = Files.newOutputStream(tempFile)) {
			newId.value.writeTo(tempIdStream);
		}

		try {
			Files.move(tempFile, workspaceIdFile, StandardCopyOption.ATOMIC_MOVE);
		} catch (FileAlreadyExistsException e) {
			// If the target file appeared meanwhile, the id already there is read back instead of
			// ours, keeping the same attemptNum.
			return readWorkspaceId(rootDir, workspaceIdFile, attemptNum);
		}
		return newId;
	}

	private static Optional<WorkspaceId> readExisting(File rootDir) {
		Path legacyWorkspaceIdFile = legacyIdFile(rootDir);
		if (Files.exists(legacyWorkspaceIdFile)) {
			try (InputStream inputStream = Files.newInputStream(legacyWorkspaceIdFile)) {
				return Optional.of(new WorkspaceId(WorkspaceIdValue.read(inputStream)));
			} catch (IOException | IllegalArgumentException e) {
				return Optional.empty();
			} finally {
				// legacy file is deleted once it has been read
				try {
					// Because this runs in finally, the legacy file is removed even when reading
					// it failed.
					Files.deleteIfExists(legacyWorkspaceIdFile);
				} catch (IOException e) {
					// ignore failure to delete
				}
			}
		} else {
			return Optional.empty();
		}
	}

	private static Path legacyIdFile(File rootDir) {
		return CommonUtils.resolve(rootDir, ".mvn" + File.separator + "gradle-enterprise-workspace-id.txt").toPath();
	}

	private static Path workspaceIdFile(File rootDir) {
		return CommonUtils.resolve(rootDir, ".mvn" + File.separator + ".gradle-enterprise" + File.separator + "gradle-enterprise-workspace-id").toPath();
	}

	static final class WorkspaceId extends ScopeId {
		private WorkspaceId(WorkspaceIdValue id) {
			super(id);
		}
	}
}
