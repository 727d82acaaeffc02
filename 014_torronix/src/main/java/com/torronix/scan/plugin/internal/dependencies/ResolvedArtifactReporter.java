/*
 * Reports ResolvedArtifact_1_0 events for files met while task inputs are snapshotted.
 * createVisitor returns a SnapshotArtifactVisitor bound to one timestamp; it passes only files
 * seen outside any visited directory to an ArtifactFileFilter, which builds a file reference and
 * decides whether the file counts as a resolved artifact. Accepted files reach report, which emits
 * each absolute path at most once per reporter and marks Gradle-user-home files known to the
 * ArtifactDownloadProvider as remote downloads. processedPaths is mutable state shared by all
 * visitors, hence the not-thread-safe annotation.
 */
package com.torronix.scan.plugin.internal.dependencies;

import com.torronix.enterprise.java.exceptions.Exceptions;
import com.torronix.enterprise.java.util.Configurer;
import com.torronix.scan.eventmodel.gradle.ArtifactResolutionSource_1;
import com.torronix.scan.eventmodel.gradle.ResolvedArtifact_1_0;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.capture.taskinputs.visitors.FileMetadata;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.annotation.concurrent.NotThreadSafe;

import org.gradle.api.internal.tasks.SnapshotTaskInputsBuildOperationType;

@NotThreadSafe
abstract class ResolvedArtifactReporter implements FilePropertyVisitorFactory {
    private final EventSink eventSink;
    private final FileRefCache fileRefFactory;
    private final ArtifactDownloadProvider artifactDownloadProvider;

    /**
     * Absolute and normalized so that isInGradleUserHome can test containment with startsWith.
     */
    private final Path modulesCacheRoot;

    /**
     * Absolute paths already reported; it only grows, so repeated visits of the same file across
     * visitors emit one event.
     */
    private final Set<String> processedPaths = new HashSet<>();

    ResolvedArtifactReporter(EventSink eventSink, FileRefCache fileRefFactory, ArtifactDownloadProvider artifactDownloadProvider, File gradleUserHomeDir) {
        this.eventSink = eventSink;
        this.fileRefFactory = fileRefFactory;
        this.artifactDownloadProvider = artifactDownloadProvider;
        this.modulesCacheRoot = gradleUserHomeDir.toPath().resolve("caches").resolve("modules-2").resolve("files-2.1").toAbsolutePath().normalize();
    }

    @SuppressFBWarnings(value = "SECPTI", justification = "Converting a FileRef_1_0 path to a Path object is fine")
    private void report(Timestamp timestamp, ArtifactFileRef artifact) {
        File originalFile = artifact.file;
        String absolutePath = originalFile.getAbsolutePath();
        // add returns false for a path already present, which makes a repeated report a no-op.
        if (!processedPaths.add(absolutePath)) {
            return;
        }

        FileRef_1_0 fileRef = artifact.fileRef;
        ArtifactResolutionSource_1 source;
        Optional<ArtifactDownloadProvider.DownloadedArtifact> downloadedArtifact;
        // Only GRADLE_USER_HOME files are checked against the download provider: a match means
        // REMOTE_REPOSITORY, anything else LOCAL_CACHE; every other listed root is LOCAL_CACHE
        // with no repository id.
        switch (fileRef.root) {
            case GRADLE_USER_HOME:
                downloadedArtifact = artifactDownloadProvider.findArtifact(originalFile, java.nio.file.Paths.get(fileRef.path));
                source = downloadedArtifact.isPresent() ? ArtifactResolutionSource_1.REMOTE_REPOSITORY : ArtifactResolutionSource_1.LOCAL_CACHE;
                break;
            case WORKSPACE:
            case READ_ONLY_DEPENDENCY_CACHE:
            case ABSOLUTE:
            case USER_HOME:
                downloadedArtifact = Optional.empty();
                source = ArtifactResolutionSource_1.LOCAL_CACHE;
                break;
            default:
                // A root constant not listed above throws, so a new root needs its own case here
                // and in shouldRecord.
                throw Exceptions.unexpectedValue(fileRef.root);
        }
        // File.length gives 0 for a missing file; the repository id is null unless a download
        // record was found.
        eventSink.send(timestamp, new ResolvedArtifact_1_0(fileRef, originalFile.length(), source,
            downloadedArtifact
                .map(ArtifactDownloadProvider.DownloadedArtifact::repositoryId).orElse(null)));
    }

    static class ArtifactFileRef {
        private final File file;
        private final FileRef_1_0 fileRef;

        ArtifactFileRef(File file, FileRef_1_0 fileRef) {
            this.file = file;
            this.fileRef = fileRef;
        }
    }

    /**
     * Inner class, so it uses the enclosing reporter's file-reference cache, cache root and report
     * method; the timestamp is fixed per filter.
     */
    class ArtifactFileFilter {
        private final Timestamp timestamp;

        ArtifactFileFilter(Timestamp timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Matched case-sensitively against the text after the last dot, so "JAR" is not accepted.
         */
        private final Set<String> archiveExtensions = Configurer.configure(new HashSet<>(), set -> {
            set.add("zip");
            set.add("jar");
            set.add("war");
            set.add("rar");
            set.add("ear");
            set.add("apk");
            set.add("aar");
            set.add("klib");
        });

        @SuppressFBWarnings(value = "SECPTI", justification = "Path information of download URL is converted to path object for easily extracting GAV coordinates")
        void visitPath(String path) {
            File originalFile = new File(path);
            FileRef_1_0 fileRef = fileRefFactory.create(originalFile).fileRef();
            boolean shouldRecord = shouldRecord(originalFile, fileRef);
            if (shouldRecord) {
                ResolvedArtifactReporter.this.report(timestamp, new ArtifactFileRef(originalFile, fileRef));
            }
        }

        @SuppressFBWarnings(value = "SECPTI", justification = "Only converting to Path object to access individual parts of the path")
        private boolean shouldRecord(File inputFile, FileRef_1_0 inputFileRef) {
            switch (inputFileRef.root) {
                // Gradle-user-home files are accepted by location alone, without an extension
                // check.
                case GRADLE_USER_HOME:
                    return isInGradleUserHome(inputFile) ||
                        GeneratedJarFilter.isGeneratedGradleJar(java.nio.file.Paths.get(inputFileRef.path)); // JAR generated by Gradle's internal code generation, e.g. $gradleUserHome/caches/4.2/generated-gradle-jars
                case READ_ONLY_DEPENDENCY_CACHE:
                case WORKSPACE:
                case ABSOLUTE:
                case USER_HOME:
                    // Files under any other root count only if their extension is in
                    // archiveExtensions.
                    return hasArchiveExtension(inputFile);
                default:
                    throw Exceptions.unexpectedValue(inputFileRef.root);
            }
        }

        private boolean hasArchiveExtension(File file) {
            return extensionOf(file.toPath().getFileName().toString())
                .map(archiveExtensions::contains)
                .orElse(false);
        }

        private boolean isInGradleUserHome(File file) {
            return file.toPath().toAbsolutePath().normalize().startsWith(modulesCacheRoot);
        }

        private Optional<String> extensionOf(String filename) {
            // "lib-1.0.jar" gives "jar", "a.tar.gz" gives "gz", and a name without a dot gives
            // empty, which hasArchiveExtension treats as not an archive.
            if (!filename.contains(".")) {
                return Optional.empty();
            } else {
                return Optional.of(filename.substring(filename.lastIndexOf(".") + 1));
            }
        }
    }

    @Override
    public Optional<FileMetadata> createVisitor(Timestamp timestamp) {
        return Optional.of(new SnapshotArtifactVisitor(timestamp));
    }

    class SnapshotArtifactVisitor extends FileMetadata {
        private final ArtifactFileFilter pathCollector;
        /**
         * Number of directories currently open in the visit.
         */
        private int directoryDepth = 0;

        SnapshotArtifactVisitor(Timestamp timestamp) {
            pathCollector = new ArtifactFileFilter(timestamp);
        }

        @Override
        public void preRoot(SnapshotTaskInputsBuildOperationType.Result.VisitState visitState) {
            // Reset for each root, so the count starts at zero whatever happened in the previous
            // root.
            directoryDepth = 0;
        }

        @Override
        public void preDirectory(SnapshotTaskInputsBuildOperationType.Result.VisitState visitState) {
            directoryDepth++;
        }

        @Override
        public void postDirectory() {
            directoryDepth--;
        }

        @Override
        public void file(SnapshotTaskInputsBuildOperationType.Result.VisitState visitState) {
            // Only files visited while no directory is open are passed on, so files found inside
            // visited directories are never reported.
            if (directoryDepth == 0) {
                pathCollector.visitPath(visitState.getPath());
            }
        }
    }
}
