package com.torronix.maven.snapshot;

import com.torronix.maven.extension.internal.dep.org.apache.commons.io.FileUtils;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.time.Duration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Stream;

import javax.inject.Singleton;

import org.apache.maven.eventspy.AbstractEventSpy;
import org.apache.maven.execution.MavenExecutionRequest;

@Singleton
class FileTimeResolutionSpy extends AbstractEventSpy {

    /**
     * The probe value's millisecond remainder reveals whether the stored time was truncated to a
     * coarser step.
     */
    private static final FileTime PROBE_MTIME = FileTime.fromMillis(11_111);
    private static final Duration DEFAULT_RESOLUTION = Duration.ofMillis(2000);
    private static final Duration FINEST_RESOLUTION = Duration.ofMillis(1);
    /**
     * Ordered from coarsest to finest, so the first divisor found is the largest one that fits.
     */
    private static final Duration[] CANDIDATE_RESOLUTIONS = new Duration[] {
        DEFAULT_RESOLUTION, Duration.ofMillis(1000), Duration.ofMillis(10), FINEST_RESOLUTION
    };

    // mtime resolution changes less frequently than hashing files during the build. Retain these
    private final ConcurrentMap<FileSystem, Duration> resolutionsByFileSystem = new ConcurrentHashMap<>();

    public Duration getResolution(Path path) {
        // File systems that were never measured fall back to the 2000 ms default, the most
        // conservative choice.
        return resolutionsByFileSystem.getOrDefault(path.getFileSystem(), DEFAULT_RESOLUTION);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof MavenExecutionRequest) {
            measureRoots((MavenExecutionRequest) event);
        }
    }

    /*
     * mtime fs resolution depends on fs type so lookup all unique fs of temp, user home and project
     */
    private void measureRoots(MavenExecutionRequest e) {
        Path tempDir = Paths.get(System.getProperty("java.io.tmpdir"));
        Path userHome = Paths.get(System.getProperty("user.home"));
        Path projectDir = Paths.get(e.getBaseDirectory());
        // Every root is measured; roots on the same file system keep the coarsest resolution found.
        Stream.of(tempDir, userHome, projectDir)
            .forEach(root -> resolutionsByFileSystem.merge(root.getFileSystem(), measureResolution(root),
                (a, b) -> a.compareTo(b) >= 0 ? a : b));
    }

    private Duration measureResolution(Path root) {
        Path temp = null;
        try {
            temp = Files.createTempFile(root, "file-time", "measurement");
            // the stored mtime is truncated to the file system's resolution, the coarsest divisor wins
            Files.setLastModifiedTime(temp, PROBE_MTIME);
            long mTime = Files.getLastModifiedTime(temp).toMillis();
            for (Duration resolution : CANDIDATE_RESOLUTIONS) {
                if (mTime % resolution.toMillis() == 0) {
                    return resolution;
                }
            }
            return FINEST_RESOLUTION;
        } catch (IOException e) {
            // Without a writable probe file, the conservative default is used.
            return DEFAULT_RESOLUTION;
        } finally {
            if (temp != null) {
                // The probe file is deleted quietly, so a failed delete doesn't hide the measured
                // result.
                FileUtils.deleteQuietly(temp.toFile());
            }
        }
    }

}
