package com.torronix.maven.snapshot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torronix.maven.extension.internal.dep.com.google.common.collect.Interners;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.a.c.g.DirectorySnapshot;
import org.a.c.g.FileSystemLocationSnapshot;
import org.a.c.g.FileSystemSnapshotVisitor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SnapshotLifecycleParticipantTest {

    @TempDir
    Path root;

    @Test
    void snapshotsTheFilesTheIncludesTakeAndTheExcludesLeave() throws Exception {
        for (String file : List.of("a.txt", "a.java", "dir/b.txt", "dir/deep/c.txt", "skip/d.txt")) {
            Files.createDirectories(root.resolve(file).getParent());
            // Each file's content is its own relative path, so every file has distinct content.
            Files.writeString(root.resolve(file), file);
        }
        SnapshotLifecycleParticipant snapshotter = new SnapshotLifecycleParticipant(Interners.newWeakInterner(),
            new CachingFileHasher(new org.a.c.c.DefaultStreamHasher(), Interners.newWeakInterner(), new FileTimeResolutionSpy()));
        List<String> files = new ArrayList<>();
        snapshotter.snapshot(root.toFile(), List.of("**/*.txt"), List.of("skip/**")).accept(new FileSystemSnapshotVisitor() {
            public boolean preVisitDirectory(DirectorySnapshot directory) {
                return true;
            }

            public void postVisitDirectory(DirectorySnapshot directory) {
            }

            public void visitFile(FileSystemLocationSnapshot entry) {
                files.add(root.relativize(Path.of(entry.getAbsolutePath())).toString());
            }
        });
        assertEquals(List.of("a.txt", "dir/b.txt", "dir/deep/c.txt"), files);
    }
}
