/*
 * create picks this factory for versions that reach the older feature threshold but not the newer
 * one. It offers no property visitor, so only what it inherits from ResolvedArtifactReporter
 * applies.
 */
package com.torronix.scan.plugin.internal.dependencies;

import java.io.File;
import java.util.Optional;

import javax.annotation.concurrent.NotThreadSafe;

import org.gradle.operations.execution.FilePropertyVisitor;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;

@NotThreadSafe
public class LegacyVisitorFactory extends ResolvedArtifactReporter  {

    LegacyVisitorFactory(EventSink eventSink, FileRefCache fileRefFactory, ArtifactDownloadProvider artifactDownloadProvider, File gradleUserHomeDir) {
        super(eventSink, fileRefFactory, artifactDownloadProvider, gradleUserHomeDir);
    }

    @Override
    public Optional<FilePropertyVisitor> propertyVisitor(Timestamp timestamp) {
        return Optional.empty();
    }
}
