/*
 * Starts a process for a ProcessCommand with the given working directory and environment changes.
 * It reads the process's standard output and error as two tasks on the executor, passing each line
 * with its Destination to the consumer. LaunchedProcess pairs the Process with a future that
 * completes once both readers finish. waitFor waits for exit and then, for at most 15 seconds, for
 * the remaining output; shutdown kills a process that is still alive.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.process;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.JvmOutput;
import com.torronix.enterprise.testdistribution.worker.obfuscated.text.LineStreamer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts processes and hands every line they print to a consumer, read on the given executor.
 */
public class ProcessLauncher {
    private static final Logger LOG = LoggerFactory.getLogger(ProcessLauncher.class);

    private final ExecutorService executor;

    public ProcessLauncher(ExecutorService executor) {
        this.executor = executor;
    }

    @SuppressFBWarnings(value = "SECCI", justification = "This class is intended to be used with arbitrary commands")
    public LaunchedProcess start(ProcessCommand cmd, ForkOptionsBase options, BiConsumer<JvmOutput.Destination, String> outputConsumer) throws IOException {
        LOG.debug("Launching process with arguments {}", cmd.getCommandLine());
        ProcessBuilder builder = new ProcessBuilder(cmd.getCommandLine()).directory(options.getWorkingDirectory().toFile());
        Map<String, String> environment = builder.environment();
        // Removal runs before putAll, so a key that is both excluded and given ends up with the
        // given value: excluded {A} with {A=1} yields A=1.
        options.getExcludedEnvironmentVariableKeys().forEach(environment::remove);
        environment.putAll(options.getEnvironmentVariables());
        Process process = builder.start();
        // Both streams are read at the same time so the child does not block on a full pipe; that
        // holds only while the executor has two threads free.
        CompletableFuture<Void> outputConsumed = CompletableFuture.allOf(
                CompletableFuture.runAsync(() -> readLines(process.getInputStream(), JvmOutput.Destination.STD_OUT, outputConsumer), executor),
                CompletableFuture.runAsync(() -> readLines(process.getErrorStream(), JvmOutput.Destination.STD_ERR, outputConsumer), executor));
        return new LaunchedProcess(process, outputConsumed);
    }

    /**
     * Decodes with the platform default charset.
     */
    private static void readLines(InputStream stream, JvmOutput.Destination destination, BiConsumer<JvmOutput.Destination, String> outputConsumer) {
        // Each line keeps its terminator, as the forked JVM's output is passed on and printed as is.
        LineStreamer.forEachLine(stream, Charset.defaultCharset(), line -> outputConsumer.accept(destination, line));
    }

    public static class LaunchedProcess {
        private final Process process;
        private final CompletableFuture<Void> outputConsumed;

        private LaunchedProcess(Process process, CompletableFuture<Void> outputConsumed) {
            this.process = process;
            this.outputConsumed = outputConsumed;
        }

        /**
         * The exit value, or empty when the process is still running after the timeout.
         */
        public Optional<Integer> waitForTermination(Duration timeout) throws InterruptedException {
            // The timeout is cut to whole milliseconds, so 500 microseconds becomes 0 and only
            // checks whether the process has already exited. On exit it still waits for output
            // through waitFor.
            return process.waitFor(timeout.toMillis(), TimeUnit.MILLISECONDS) ? Optional.of(waitFor()) : Optional.empty();
        }

        /**
         * Waits for the process and for its output to be read.
         */
        public int waitFor() throws InterruptedException {
            int exitValue = process.waitFor();
            try {
                // A reader that fails or is still running after 15 seconds is only logged at debug
                // level, and the exit value is returned anyway. An interrupt is rethrown.
                outputConsumed.get(15, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw e;
            } catch (Exception e) {
                LOG.debug("Reading process output did not complete", e);
            }
            return exitValue;
        }

        public void shutdown() throws InterruptedException, TimeoutException {
            // A process that has already exited is left alone; otherwise the kill gets 5 seconds
            // before the TimeoutException.
            if (process.isAlive() && !process.destroyForcibly().waitFor(5, TimeUnit.SECONDS)) {
                throw new TimeoutException("Forced termination of process failed to succeed within timeout of 5 seconds");
            }
        }
    }
}
