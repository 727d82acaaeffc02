/*
 * Supplies, for each timestamp, a fresh file-property visitor that passes to an ArtifactFileFilter
 * only the files sitting directly in a visited root, not those inside its subdirectories. The
 * nested visitor keeps a depth counter that preRoot resets, preDirectory raises and postDirectory
 * lowers. The counter is per-visitor state, and it relies on the caller pairing each preDirectory
 * with a postDirectory.
 */
package com.torronix.scan.plugin.internal.dependencies;

import java.io.File;
import java.util.Optional;

import javax.annotation.concurrent.NotThreadSafe;

import org.gradle.operations.execution.FilePropertyVisitor;

import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.operations.execution.fileproperty.FilePropertyVisitorAdapter;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;

@NotThreadSafe
public class CurrentVisitorFactory extends ResolvedArtifactReporter {

    CurrentVisitorFactory(EventSink eventSink, FileRefCache fileRefFactory, ArtifactDownloadProvider artifactDownloadProvider, File gradleUserHomeDir) {
        super(eventSink, fileRefFactory, artifactDownloadProvider, gradleUserHomeDir);
    }

    @Override
    public Optional<FilePropertyVisitor> propertyVisitor(Timestamp timestamp) {
        // Each call builds a new visitor, so depth counts from separate visits never mix, and the
        // returned Optional is never empty here.
        return Optional.of(new RootFileVisitor(timestamp));
    }

    private class RootFileVisitor extends FilePropertyVisitorAdapter {

        private final ArtifactFileFilter delegate;
        // Only report files in the root dirs
        private int depth;

        RootFileVisitor(Timestamp timestamp) {
            this.delegate = new ArtifactFileFilter(timestamp);
            this.depth = 0;
        }

        @Override
        public void preRoot(FilePropertyVisitor.VisitState visitState) {
            this.depth = 0; // reset the depth for every new root
        }

        @Override
        public void preDirectory(FilePropertyVisitor.VisitState visitState) {
            depth += 1;
        }

        @Override
        public void postDirectory() {
            depth -= 1;
        }

        @Override
        public void file(FilePropertyVisitor.VisitState visitState) {
            // Example: a file in the root is seen at depth 0 and forwarded. A file in one
            // subdirectory sees depth 1 and is skipped, and postDirectory brings the count back to
            // 0 for later root files.
            if (depth == 0) {
                delegate.visitPath(visitState.getPath());
            }
        }
    }

}
