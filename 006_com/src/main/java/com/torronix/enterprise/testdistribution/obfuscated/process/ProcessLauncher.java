/*
 * ProcessLauncher starts an external process from a ProcessCommand, using the working directory
 * and environment changes from a ProcessEnvironment. Right after start, two tasks on the
 * launcher's shared thread pool read the process's stdout and stderr line by line and pass each
 * line, tagged with its stream, to the caller's consumer. The process and the combined future of
 * both readers are returned as a RunningProcess, through which callers wait for exit, force
 * termination or collect the exit code once all output is delivered. close shuts down the shared
 * pool, interrupting any readers still running.
 */
package com.torronix.enterprise.testdistribution.obfuscated.process;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A way to launch an arbitrary process/command.
 */
public class ProcessLauncher implements AutoCloseable {

    private static final Logger log = LoggerFactory.getLogger(ProcessLauncher.class);

    /**
     * One pool serves every launch; each launch adds two reader tasks, and a cached pool creates
     * threads as needed for them.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    @Override
    public void close() {
        // A second close returns at once instead of shutting down and waiting again.
        if (executor.isShutdown()) {
            return;
        }

        // Interrupts running readers and rejects new tasks, so a launch after close fails when its
        // readers are submitted.
        executor.shutdownNow();

        try {
            // Waits at most one minute; if the readers have not stopped by then, this is only
            // logged.
            boolean terminated = executor.awaitTermination(1, TimeUnit.MINUTES);
            if (!terminated) {
                log.error("Test execution was not properly terminated within timeout of 1 minute");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    public RunningProcess launch(ProcessCommand cmd, ProcessEnvironment environment, BiConsumer<OutputMessage.OutputDestination, String> outputConsumer) throws IOException {
        List<String> command = cmd.commandLine();
        log.debug("Launching process with arguments {}", command);
        // Readers attach right after start, so the child's output pipes are drained while it runs.
        Process process = startProcess(command, environment);
        return new RunningProcess(process, consumeOutput(process, outputConsumer));
    }

    @SuppressFBWarnings(value = "SECCI", justification = "This class is intended to be used with arbitrary commands")
    private static Process startProcess(List<String> command, ProcessEnvironment environment) throws IOException {
        // The working directory is used as given, so getWorkingDirectory must not return null.
        ProcessBuilder processBuilder = new ProcessBuilder().command(command).directory(environment.getWorkingDirectory().toFile());
        applyEnvironment(environment, processBuilder);
        return processBuilder.start();
    }

    private static void applyEnvironment(ProcessEnvironment environment, ProcessBuilder processBuilder) {
        // This map starts as a copy of the current process's environment; exclusions are removed
        // first and overrides put afterwards, so a key both excluded and set ends with the set
        // value.
        Map<String, String> forkingProcessEnvironment = processBuilder.environment();

        for (String excludedKey : environment.getExcludedKeys()) {
            forkingProcessEnvironment.remove(excludedKey);
        }

        for (Map.Entry<String, String> entry : environment.getEnvironmentVariables().entrySet()) {
            String key = entry.getKey();
            String newValue = entry.getValue();

            // Logs only when an existing value would change; new keys and identical values are set
            // silently.
            if (forkingProcessEnvironment.containsKey(key) &&
                !Objects.equals(forkingProcessEnvironment.get(key), newValue)) {
                log.info("Overwriting existing environment variable with name '{}'", key);
            }
            forkingProcessEnvironment.put(key, newValue);
        }
    }

    /**
     * A running process. Keeps track of the fact that its output has been consumed.
     */
    public static class RunningProcess {

        private final Process process;
        private final Future<?> outputConsumed;

        private RunningProcess(Process process, Future<?> outputConsumed) {
            this.process = process;
            this.outputConsumed = outputConsumed;
        }

        public Optional<Integer> waitForExit(Duration terminationWaitTimeout) throws InterruptedException {
            // A zero timeout only checks whether the process has exited; on exit the code is
            // collected through awaitExitCode, which also waits for output.
            if (process.waitFor(terminationWaitTimeout.toMillis(), TimeUnit.MILLISECONDS)) {
                int exitCode = awaitExitCode();
                return Optional.of(exitCode);
            } else {
                return Optional.empty();
            }
        }

        public void forceTerminate() throws InterruptedException, TimeoutException {
            // Does nothing for a process that already exited; otherwise kills it and allows five
            // seconds for it to go away.
            if (process.isAlive() && !process.destroyForcibly().waitFor(5L, TimeUnit.SECONDS)) {
                throw new TimeoutException("Forced termination of process failed to succeed within timeout of 5 seconds");
            }
        }

        public int awaitExitCode() throws InterruptedException {
            // Blocks with no limit; output is awaited only after exit so every line reaches the
            // consumer before the code is returned.
            int exitCode = process.waitFor();
            awaitOutput();
            return exitCode;
        }

        private void awaitOutput() throws InterruptedException {
            try {
                // Reader failures surface as ExecutionException and are rethrown unchecked with
                // the reader's cause; a reader still running after 15 seconds also becomes an
                // unchecked exception.
                outputConsumed.get(15, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                throw new RuntimeException("Failed to consume process output", e.getCause());
            } catch (TimeoutException e) {
                throw new RuntimeException("Consuming process output did not complete within timeout of 15 seconds", e);
            }
        }

    }

    private Future<?> consumeOutput(Process process, BiConsumer<OutputMessage.OutputDestination, String> outputConsumer) {
        // The combined future completes when both streams reach end of input, and fails if either
        // reader throws.
        return CompletableFuture.allOf(
            CompletableFuture.runAsync(() -> readLines(process.getInputStream(), lineConsumer(OutputMessage.OutputDestination.STD_OUT, outputConsumer)),
                executor),
            CompletableFuture.runAsync(() -> readLines(process.getErrorStream(), lineConsumer(OutputMessage.OutputDestination.STD_ERR, outputConsumer)),
                executor));
    }

    private static Consumer<String> lineConsumer(OutputMessage.OutputDestination destination, BiConsumer<OutputMessage.OutputDestination, String> outputConsumer) {
        return line -> outputConsumer.accept(destination, line);
    }

    private static void readLines(InputStream stream, Consumer<String> outputConsumer) {
        // Decodes with the platform default charset, not one chosen by the child process.
        StreamLines.forEachLine(stream, Charset.defaultCharset(), outputConsumer);
    }
}
