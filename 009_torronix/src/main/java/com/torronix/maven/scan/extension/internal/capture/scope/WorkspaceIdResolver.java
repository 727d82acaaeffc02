/*
 * Returns a workspace ID that persists across builds in a file under the .mvn directory of the
 * execution root. The ID is read from that file if present, moved from an older file name if only
 * that exists, and otherwise generated and written. All file work happens under one static lock,
 * so concurrent callers in the same JVM see one file state. An IOException anywhere in that work
 * is not passed on; the caller gets a freshly generated ID that is not stored.
 */
package com.torronix.maven.scan.extension.internal.capture.scope;

import com.torronix.maven.common.id.model.UniqueId;
import com.torronix.maven.common.inject.InjectableComponent;
import com.torronix.maven.scan.extension.internal.capture.project.ExecutionRootLocator;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Optional;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.apache.maven.execution.MavenSession;

@InjectableComponent
public final class WorkspaceIdResolver {

    /**
     * Static so that every resolver instance shares the same lock, not just calls on one instance.
     */
    private static final Object LOCK = new Object();

    private final MavenSession mavenSession;

    @Inject
    public WorkspaceIdResolver(MavenSession session) {
        this.mavenSession = session;
    }

    @SuppressFBWarnings(
        value = "SECPTI",
        justification = "Reading the execution root directory is intentional"
    )
    public WorkspaceId getOrCreateWorkspaceId(BuildLogger logger) {
        File rootDir = ExecutionRootLocator.of(mavenSession).findRootDirectory();
        File workspaceIdFile = new File(rootDir, ".mvn" + File.separator + ".gradle-enterprise" + File.separator + "gradle-enterprise-workspace-id");
        WorkspaceId workspaceId;
        synchronized (LOCK) {
            try {
                // When the current file is absent, the legacy file is moved into place first so
                // the read below picks up its ID. With no legacy file, readWorkspaceId finds
                // nothing readable and creates a new one.
                if (!workspaceIdFile.exists()) {
                    // Move a workspace ID file from the legacy location, if present
                    File oldWorkspaceIdFile = new File(rootDir, ".mvn" + File.separator + "gradle-enterprise-workspace-id.txt");
                    if (oldWorkspaceIdFile.exists()) {
                        moveLegacyWorkspaceIdFile(oldWorkspaceIdFile.toPath(), workspaceIdFile.toPath());
                    }
                    workspaceId = readWorkspaceId(workspaceIdFile.toPath());
                } else {
                    workspaceId = readWorkspaceId(workspaceIdFile.toPath());
                }
            } catch (IOException e) {
                logger.warn("Failed to obtain workspace ID. A new one will be generated for this build execution only.");
                // This ID is returned but not written, so the next build will again try to read or
                // create the file.
                workspaceId = WorkspaceId.generate();
            }
        }
        return workspaceId;
    }

    /**
     * A readable file yields its first line as the ID, with no check of its content. An unreadable
     * or absent path leads to a new ID being written. For example, a zero-byte file gives an empty
     * stream, so findFirst is empty and createWorkspaceId replaces the file.
     */
    private static WorkspaceId readWorkspaceId(Path workspaceIdFilePath) throws IOException {
        if (Files.isReadable(workspaceIdFilePath)) {
            Optional<WorkspaceId> maybeWorkspaceId;
            try (Stream<String> lines = Files.lines(workspaceIdFilePath)) {
                maybeWorkspaceId = lines.findFirst().map(WorkspaceId::of);
            }
            return maybeWorkspaceId.isPresent() ? maybeWorkspaceId.get() : createWorkspaceId(workspaceIdFilePath);
        } else {
            return createWorkspaceId(workspaceIdFilePath);
        }
    }

    /**
     * Creates the directory the new path needs. Files.move without options throws if the target
     * exists, and that IOException ends in the caller's fallback.
     */
    private static void moveLegacyWorkspaceIdFile(Path oldWorkspaceIdFilePath, Path workspaceIdFilePath) throws IOException {
        Files.createDirectories(workspaceIdFilePath.getParent());
        Files.move(oldWorkspaceIdFilePath, workspaceIdFilePath);

    }

    private static WorkspaceId createWorkspaceId(Path path) throws IOException {
        prepareWorkspaceIdFile(path);
        return writeWorkspaceId(path, WorkspaceId.generate());
    }

    /**
     * Deleting and then creating leaves an empty file even when an unreadable one was there; any
     * failure here reaches the caller's fallback.
     */
    private static void prepareWorkspaceIdFile(Path path) throws IOException {
        Files.createDirectories(path.getParent());
        Files.deleteIfExists(path);
        Files.createFile(path);
    }

    private static WorkspaceId writeWorkspaceId(Path path, WorkspaceId workspaceId) throws IOException {
        // Files.write truncates the file and writes the ID plus a line separator, so the next
        // read's first line is the ID alone.
        Files.write(path, Collections.singletonList(workspaceId.asString()));
        return workspaceId;
    }

    /**
     * Construction is private, so only the resolver creates IDs: either from a stored line or from
     * UniqueId's generateValue.
     */
    public static final class WorkspaceId extends UniqueId {

        private WorkspaceId(String value) {
            super(value);
        }

        private static WorkspaceId of(String value) {
            return new WorkspaceId(value);
        }

        private static WorkspaceId generate() {
            return of(generateValue());
        }
    }
}
