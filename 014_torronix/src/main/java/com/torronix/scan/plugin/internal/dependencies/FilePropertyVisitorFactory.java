/*
 * Picks which file-property visitor factory to use from the build agent version, and defines the
 * two operations every factory offers, each keyed by a timestamp and returning an Optional. create
 * checks the newer feature threshold before the older one. A version meeting both therefore gets
 * CurrentVisitorFactory, one meeting only the older gets LegacyVisitorFactory, and anything below
 * both gets EMPTY.
 */
package com.torronix.scan.plugin.internal.dependencies;

import java.io.File;
import java.util.Optional;

import javax.annotation.concurrent.NotThreadSafe;

import org.gradle.operations.execution.FilePropertyVisitor;

import com.torronix.enterprise.version.buildagent.BuildAgentVersion3;
import com.torronix.enterprise.version.releases.BuildFeature;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.operations.execution.fileproperty.FileMetadata;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;

@NotThreadSafe
public interface FilePropertyVisitorFactory {
    BuildAgentVersion3 OLDER_VERSION = BuildFeature.DEPENDENCY_ARTIFACT_FILES;
    BuildAgentVersion3 NEWER_VERSION = BuildFeature.FILE_PROPERTY_VISITING;

    /**
     * Shared no-op factory whose two methods both return an empty Optional, so callers must handle
     * absence rather than expect null.
     */
    FilePropertyVisitorFactory EMPTY = new FilePropertyVisitorFactory() {
        @Override
        public Optional<FileMetadata> fileMetadata(Timestamp timestamp) {
            return Optional.empty();
        }
        @Override
        public Optional<FilePropertyVisitor> propertyVisitor(Timestamp timestamp) {
            return Optional.empty();
        }
    };

    static FilePropertyVisitorFactory create(BuildAgentVersion3 gradleVersion, EventSink eventSink, FileRefCache fileRefFactory, ArtifactDownloadProvider artifactDownloadProvider, File gradleUserHomeDir) {
        if (gradleVersion.isAtLeast(NEWER_VERSION)) {
            return new CurrentVisitorFactory(eventSink, fileRefFactory, artifactDownloadProvider, gradleUserHomeDir);
        } else if (gradleVersion.isAtLeast(OLDER_VERSION)) {
            return new LegacyVisitorFactory(eventSink, fileRefFactory, artifactDownloadProvider, gradleUserHomeDir);
        }
        return EMPTY;
    }

    Optional<FilePropertyVisitor> propertyVisitor(Timestamp timestamp);

    Optional<FileMetadata> fileMetadata(Timestamp timestamp);

}
