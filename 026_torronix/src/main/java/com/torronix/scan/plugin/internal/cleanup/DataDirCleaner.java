/*
 * Deletes expired files and expired empty directories under a data directory on a background
 * thread, and gathers what happened as a list of entries. clean submits walkAndClean to a
 * single-thread executor and returns a CleanupResult whose await blocks for that list. Entries
 * without a cause note deletions and entries with a cause record failures. Each failure is caught
 * for its own path, so the walk goes on.
 */
package com.torronix.scan.plugin.internal.cleanup;

import com.torronix.enterprise.concurrent.ExecutorFactory;
import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.logging.ScanLogger;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class DataDirCleaner  {

    public static final class CleanupProblem {

        public final String message;

        @Nullable
        public final Throwable cause;

        CleanupProblem(String message, @Nullable Throwable cause) {
            this.message = message;
            this.cause = cause;
        }
    }

    /**
     * isExpired compares these with last-modified times: a file goes once its time plus 30 days
     * lies before now, a directory after one day.
     */
    private static final Duration FILE_RETENTION_PERIOD = Duration.ofDays(30);
    private static final Duration DIR_RETENTION_PERIOD = Duration.ofDays(1);

    public interface CleanupResult {

        List<CleanupProblem> await();

        default void reportTo(ScanLogger logger) {
            for (CleanupProblem problem : await()) {
                if (problem.cause == null) {
                    logger.debug(problem.message);
                } else {
                    logger.warnWithCause(problem.message, problem.cause);
                }
            }
        }

    }

    public static CleanupResult clean(File dir, Instant now) {
        ExecutorService service = ExecutorFactory.singleThreadExecutor("gradle-enterprise-data-dir-cleaner");
         Future<List<CleanupProblem>> future = service.submit(() -> {
            List<CleanupProblem> problems = new ArrayList<>();
            walkAndClean(dir.toPath(), now, problems);
            return problems;
        });
        // shutdown still lets the submitted walk finish and only refuses new work, so the thread
        // ends after the walk without being closed here.
        service.shutdown();
        // Each await reads the same Future, and future.get makes the list filled on the worker
        // thread visible to the caller.
        return () -> {
           try {
              return future.get();
           } catch (Exception e) {
              return Collections.singletonList(new CleanupProblem("Data dir clean failed", e));
           }
        };
    }


    private static void walkAndClean(Path dir, Instant now, List<CleanupProblem> problems) {
      try {
          // Files expire after FILE_RETENTION_PERIOD; directories are removed once expired and empty.
          Files.walkFileTree(dir, new FileVisitor<Path>() {
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
              return FileVisitResult.CONTINUE;
            }

            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
              try {
                // Example: a file last modified 31 days before now is deleted, but one modified
                // exactly 30 days before is kept, because isExpired needs a strict isBefore.
                if (isExpired(now, attrs.lastModifiedTime().toInstant(), FILE_RETENTION_PERIOD)) {
                  // The note is added before the delete, so a failed delete leaves both this note
                  // and a failure entry.
                  problems.add(new CleanupProblem("Deleting old file " + file, null));
                  Files.delete(file);
                }
              } catch (Exception ex) {
                problems.add(new CleanupProblem("Failed to test or delete file " + file, ex));
              }
              return FileVisitResult.CONTINUE;
            }

            public FileVisitResult visitFileFailed(Path file, IOException exc) {
              problems.add(new CleanupProblem("Failed to visit file " + file, exc));
              return FileVisitResult.CONTINUE;
            }

            // Runs after every entry of dir has been visited, so the start directory itself also
            // gets this call and may be removed; exc is not examined.
            public FileVisitResult postVisitDirectory(Path dir, IOException exc) {
              try {
                if (isExpired(now, Files.getLastModifiedTime(dir).toInstant(), DIR_RETENTION_PERIOD)) {
                  if (isDirEmpty(dir)) {
                    problems.add(new CleanupProblem("Deleting old dir " + dir, null));
                    Files.delete(dir);
                  }
                }
              } catch (Exception ex) {
                problems.add(new CleanupProblem("Failed to test or delete dir " + dir, ex));
              }
              return FileVisitResult.CONTINUE;
            }
          });
      } catch (IOException e) {
        problems.add(new CleanupProblem("File tree walk failed", e));
      }
    }

    private static boolean isExpired(Instant now, Instant instant, Duration retentionPeriod) {
      return instant.plus(retentionPeriod).isBefore(now);
    }

    private static boolean isEmptyDirectory(Path directory) throws IOException {
      // Reads at most one entry and closes the stream; a path that is not a readable directory
      // throws IOException, which postVisitDirectory records.
      try (DirectoryStream<Path> dirStream = Files.newDirectoryStream(directory)) {
        return !dirStream.iterator().hasNext();
      }
    }

    static boolean isDirEmpty(Path path) throws IOException {
      return isEmptyDirectory(path);
    }

}
