/*
 * Finds or creates a workspace id kept in a file under the build root's .mvn directory. resolve
 * reads the current file if it exists; otherwise createWorkspaceId takes an id from one of two
 * legacy files, or generates one, writes it to a temp file and moves it into place atomically.
 * Reads and creates call each other on bad files or lost races, and an attempts count stops that
 * loop at the third failed read. An IOException that escapes falls back to a fresh id used for
 * this build only and never written.
 */
package com.torronix.maven.scan.extension.internal.capture.scope;

import com.torronix.maven.common.inject.InjectableComponent;
import com.torronix.maven.common.scope.ids.Identifier;
import com.torronix.maven.common.scope.ids.ScopedIdentifier;
import com.torronix.maven.scan.extension.internal.capture.model.RootDirectoryLookup;
import com.torronix.scan.plugin.internal.ScanUtils;
import com.torronix.scan.plugin.internal.logging.LoggingController;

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

@InjectableComponent
public final class WorkspaceIdResolver {

    private static final String MVN_DIR = ".mvn";
    private static final String GRADLE_ENTERPRISE_DIR = ".gradle-enterprise";
    private static final String DEVELOCITY_DIR = ".develocity";

    private final MavenSession session;

    @Inject
    public WorkspaceIdResolver(final MavenSession session) {
        this.session = session;
    }

    WorkspaceId resolve(final LoggingController logger) {
        final File rootDirectory = RootDirectoryLookup.of(session).rootDirectory();
        final Path path = develocityWorkspaceIdPath(rootDirectory);
        try {
            // Both paths start at attempts 1; the existence check can race with other builds,
            // which the read and create retries absorb.
            return Files.exists(path) ? readWorkspaceId(rootDirectory, path, 1) : createWorkspaceId(rootDirectory, path, 1);
        } catch (IOException e) {
            logger.warn("Failed to obtain workspace ID. A new one will be generated for this build execution only.");
            return new WorkspaceId(Identifier.generate());
        }
    }

    /**
     * Example: a corrupt file at attempt 1 is deleted and createWorkspaceId runs with 2; if that
     * move then finds a file and reading it fails, create runs with 3; a failed read at 3
     * rethrows, and resolve falls back to a temporary id.
     */
    private WorkspaceId readWorkspaceId(final File rootDirectory, final Path path, final int attempts) throws IOException {
        // read from the .develocity dir, creating an ID if it can't be read
        try {
            try (final InputStream in = Files.newInputStream(path)) {
                return new WorkspaceId(Identifier.read(in));
            }
        } catch (IOException | IllegalArgumentException e) {
            // Deleting first lets the next create move its temp file into the now free path.
            Files.deleteIfExists(path);
            if (attempts < 3) {
                return createWorkspaceId(rootDirectory, path, attempts + 1);
            } else {
                throw e;
            }
        }
    }

    private WorkspaceId createWorkspaceId(final File rootDirectory, final Path path, final int attempts) throws IOException {
        // Both legacy readers always run, so both legacy files are removed; an id from the
        // .gradle-enterprise file wins over one from the older .mvn text file.
        final Optional<WorkspaceId> gradleEnterpriseId = readLegacyWorkspaceId(gradleEnterpriseWorkspaceIdPath(rootDirectory), true);
        final Optional<WorkspaceId> mavenGradleEnterpriseId = readLegacyWorkspaceId(legacyWorkspaceIdPath(rootDirectory), false);
        final WorkspaceId workspaceId = gradleEnterpriseId.orElseGet(() -> mavenGradleEnterpriseId.orElseGet(() -> new WorkspaceId(Identifier.generate())));
        // write the workspace ID to a temp file, then move it into place atomically
        final Path tmp = path.resolveSibling(path.getFileName() + "-" + UUID.randomUUID());
        Files.createDirectories(tmp.getParent());
        try (OutputStream out = Files.newOutputStream(tmp)) {
            workspaceId.id.write(out);
        }
        try {
            // When the move reports that the target exists, another writer placed it first and
            // that file is read instead, so they share one id; attempts is not increased here,
            // only a failed read raises it.
            Files.move(tmp, path, StandardCopyOption.ATOMIC_MOVE);
            return workspaceId;
        } catch (FileAlreadyExistsException e) {
            return readWorkspaceId(rootDirectory, path, attempts);
        }
    }

    /**
     * The legacy file is deleted whether or not it parsed, and deletion errors are ignored. The
     * flag is only set for the .gradle-enterprise path, so its directory may be removed when
     * empty, while .mvn is left alone.
     */
    private static Optional<WorkspaceId> readLegacyWorkspaceId(final Path path, final boolean deleteParentDirectoryIfEmpty) {
        if (Files.exists(path)) {
            try {
                try (final InputStream in = Files.newInputStream(path)) {
                    return Optional.of(new WorkspaceId(Identifier.read(in)));
                }
            } catch (IOException | IllegalArgumentException e) {
                return Optional.empty();
            } finally {
                try {
                    Files.deleteIfExists(path);
                    if (deleteParentDirectoryIfEmpty) {
                        final Path parent = path.getParent();
                        if (isEmptyDirectory(parent)) {
                            Files.deleteIfExists(parent);
                        }
                    }
                } catch (IOException ignored) {
                    // ignored
                }
            }
        } else {
            return Optional.empty();
        }
    }

    private static boolean isEmptyDirectory(final Path dir) {
        final File asFile = dir.toFile();
        final String[] files = asFile.list();
        // list returns null when the path is not a directory or cannot be read; both cases count
        // as not empty.
        return asFile.isDirectory() && files != null && files.length == 0;
    }

    private static Path legacyWorkspaceIdPath(final File rootDir) {
        return ScanUtils.resolve(rootDir, MVN_DIR + File.separator + "gradle-enterprise-workspace-id.txt").toPath();
    }

    private static Path gradleEnterpriseWorkspaceIdPath(final File rootDir) {
        return ScanUtils.resolve(rootDir, MVN_DIR + File.separator + GRADLE_ENTERPRISE_DIR + File.separator + "gradle-enterprise-workspace-id").toPath();
    }

    private static Path develocityWorkspaceIdPath(final File rootDir) {
        return ScanUtils.resolve(rootDir, MVN_DIR + File.separator + DEVELOCITY_DIR + File.separator + "develocity-workspace-id").toPath();
    }

    /**
     * Constructor is private, so workspace ids are created only inside this resolver.
     */
    static final class WorkspaceId extends ScopedIdentifier {
        private WorkspaceId(final Identifier id) {
            super(id);
        }
    }
}
