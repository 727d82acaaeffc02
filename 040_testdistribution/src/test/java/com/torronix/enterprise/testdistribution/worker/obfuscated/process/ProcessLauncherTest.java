/*
 * Runs java -version through ProcessLauncher to check two things: waitFor ends with
 * InterruptedException when interrupted before the output readers finish, and each line passed to
 * the output callback keeps its line break. The executor given to ProcessLauncher controls when
 * the readers can run; options supplies the temporary working directory and no environment
 * changes.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.process;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JvmOutput;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProcessLauncherTest {

    @Test
    void waitForThrowsWhenInterruptedWhileWaitingForTheOutputReaders(@TempDir Path workingDirectory) throws Exception {
        // The only pool thread is held, so the output readers never run and waitFor waits for them.
        ExecutorService readers = Executors.newSingleThreadExecutor();
        // Counted down only in the finally block, so the blocking task holds the single pool
        // thread for the whole test.
        CountDownLatch release = new CountDownLatch(1);
        readers.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        });
        try {
            String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
            ProcessLauncher.LaunchedProcess process = new ProcessLauncher(readers)
                    .start(new ProcessCommand(Arrays.asList(java, "-version")), options(workingDirectory), (destination, line) -> { });
            AtomicReference<Object> outcome = new AtomicReference<>();
            // Records either the exit code or the InterruptedException, so the main thread can
            // check which one waitFor produced.
            Thread waiter = new Thread(() -> {
                try {
                    outcome.set(process.waitFor());
                } catch (InterruptedException e) {
                    outcome.set(e);
                }
            });
            waiter.start();
            // The timed wait is the one for the readers; waiting for the process itself is untimed.
            while (waiter.getState() != Thread.State.TIMED_WAITING) {
                Thread.sleep(10);
            }
            // Interrupts the waiter while it sits in the timed wait for the readers.
            waiter.interrupt();
            // Bounded, so a waiter that never returns leaves outcome null and fails the assertion
            // below instead of hanging.
            waiter.join(TimeUnit.SECONDS.toMillis(10));

            assertInstanceOf(InterruptedException.class, outcome.get());
        } finally {
            release.countDown();
            // Drops reader tasks still queued and interrupts the one running.
            readers.shutdownNow();
        }
    }

    @Test
    void eachOutputLineKeepsItsLineBreak(@TempDir Path workingDirectory) throws Exception {
        // A cached pool gives each reader its own thread, so output is drained and waitFor can
        // return.
        ExecutorService executor = Executors.newCachedThreadPool();
        try {
            // Thread-safe, since reader threads add lines while the test thread reads the list
            // afterwards.
            List<String> lines = new CopyOnWriteArrayList<>();
            String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
            ProcessLauncher.LaunchedProcess process = new ProcessLauncher(executor)
                    .start(new ProcessCommand(Arrays.asList(java, "-version")), options(workingDirectory), (destination, line) -> {
                        // java -version prints to standard error, so only those lines are kept.
                        if (destination == JvmOutput.Destination.STD_ERR) {
                            lines.add(line);
                        }
                    });

            assertEquals(0, process.waitFor());
            assertTrue(lines.size() > 1, lines.toString());
            // With more than one line, the first must have ended at a line break, and that break
            // must still be there.
            assertTrue(lines.get(0).endsWith("\n"), lines.toString());
        } finally {
            executor.shutdownNow();
        }
    }

    /**
     * The temporary folder is the working directory; no variables are added and none are excluded.
     */
    private static ForkOptionsBase options(Path workingDirectory) {
        return new ForkOptionsBase() {
            @Override
            public Path getWorkingDirectory() {
                return workingDirectory;
            }

            @Override
            public Map<String, String> getEnvironmentVariables() {
                return Collections.emptyMap();
            }

            @Override
            public Set<String> getExcludedEnvironmentVariableKeys() {
                return Collections.emptySet();
            }
        };
    }
}
