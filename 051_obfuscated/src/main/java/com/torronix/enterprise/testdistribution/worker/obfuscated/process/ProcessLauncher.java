/*
 * Starts operating-system processes with a working directory and an adjusted environment. Two
 * reader tasks on a shared pool stream each process's stdout and stderr, line by line, to a
 * callback tagged with the channel. The returned ForkedProcess lets callers wait with a timeout,
 * get the exit code once all output has been read, or force the process to stop. close shuts down
 * the pool, which interrupts any readers still running.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.process;

import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.OutputChannel;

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

public class ProcessLauncher implements AutoCloseable {

    private static final Logger LOG = LoggerFactory.getLogger(ProcessLauncher.class);

    /**
     * A cached pool creates threads as needed, one for each of the two reader tasks started per
     * launched process.
     */
    private final ExecutorService executor;

    public ProcessLauncher() {
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public void close() {
        // A second close returns here instead of shutting down and waiting again.
        if (executor.isShutdown()) {
            return;
        }

        // shutdownNow interrupts the running readers; the wait is capped at one minute, and
        // hitting the cap is only logged.
        executor.shutdownNow();
        try {
            boolean terminated = executor.awaitTermination(1, TimeUnit.MINUTES);
            if (!terminated) {
                LOG.error("Test execution was not properly terminated within timeout of 1 minute");
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the caller can still see that the wait was cut
            // short.
            Thread.currentThread().interrupt();
        }
    }

    public ForkedProcess launch(ProcessCommand cmd, ProcessEnvironment environment, BiConsumer<OutputChannel.ChannelKind, String> outputConsumer) throws IOException {
        List<String> command = cmd.getCommandLine();
        LOG.debug("Launching process with arguments {}", command);
        // Reading the output starts right after the process starts, before the handle is returned
        // to the caller.
        Process process = startProcess(command, environment);
        return new ForkedProcess(process, consumeOutput(process, outputConsumer));
    }

    @SuppressFBWarnings(value = "SECCI", justification = "This class is intended to be used with arbitrary commands")
    private static Process startProcess(List<String> command, ProcessEnvironment environment) throws IOException {
        ProcessBuilder processBuilder = new ProcessBuilder()
            .command(command)
            .directory(environment.getWorkingDirectory().toFile());

        applyEnvironment(environment, processBuilder);

        return processBuilder.start();
    }

    private static void applyEnvironment(ProcessEnvironment environment, ProcessBuilder processBuilder) {
        // ProcessBuilder starts with a copy of the current process's environment, so only these
        // edits differ from the parent.
        Map<String, String> forkingProcessEnvironment = processBuilder.environment();
        // Removals run before the additions, so a name that is both excluded and listed in
        // getVariables ends up set to the new value.
        for (String excludedKey : environment.getExcludedVariables()) {
            forkingProcessEnvironment.remove(excludedKey);
        }
        for (Map.Entry<String, String> entry : environment.getVariables().entrySet()) {
            String key = entry.getKey();
            String newValue = entry.getValue();
            // The info log fires only when an existing value is actually changed, not when the
            // same value is put again.
            if (forkingProcessEnvironment.containsKey(key) && !Objects.equals(forkingProcessEnvironment.get(key), newValue)) {
                LOG.info("Overwriting existing environment variable with name '{}'", key);
            }
            forkingProcessEnvironment.put(key, newValue);
        }
    }

    private Future<?> consumeOutput(Process process, BiConsumer<OutputChannel.ChannelKind, String> outputConsumer) {
        // allOf completes only when both readers finish, and it completes exceptionally if either
        // reader fails.
        return CompletableFuture.allOf(
            CompletableFuture.runAsync(() -> readLines(process.getInputStream(), lineConsumer(OutputChannel.ChannelKind.STD_OUT, outputConsumer)), executor),
            CompletableFuture.runAsync(() -> readLines(process.getErrorStream(), lineConsumer(OutputChannel.ChannelKind.STD_ERR, outputConsumer)), executor)
        );
    }

    private static Consumer<String> lineConsumer(OutputChannel.ChannelKind destination, BiConsumer<OutputChannel.ChannelKind, String> outputConsumer) {
        return line -> outputConsumer.accept(destination, line);
    }

    private static void readLines(InputStream stream, Consumer<String> outputConsumer) {
        // Bytes are decoded with the JVM's default charset, not one taken from the child.
        LineReader.read(stream, Charset.defaultCharset(), outputConsumer);
    }

    public static class ForkedProcess {

        private final Process process;
        private final Future<?> outputConsumed;

        private ForkedProcess(Process process, Future<?> outputConsumed) {
            this.process = process;
            this.outputConsumed = outputConsumed;
        }

        public Optional<Integer> waitFor(Duration terminationWaitTimeout) throws InterruptedException {
            // An empty Optional means the process was still running at the timeout; an exit within
            // the timeout still waits up to 15 seconds for output to finish.
            if (process.waitFor(terminationWaitTimeout.toMillis(), TimeUnit.MILLISECONDS)) {
                int exitCode = waitForExitCode();
                return Optional.of(exitCode);
            }
            return Optional.empty();
        }

        public void terminate() throws InterruptedException, TimeoutException {
            // An already exited process returns at once; otherwise the process is killed, and a
            // TimeoutException follows if it is still alive after 5 seconds.
            if (process.isAlive() && !process.destroyForcibly().waitFor(5, TimeUnit.SECONDS)) {
                throw new TimeoutException("Forced termination of process failed to succeed within timeout of 5 seconds");
            }
        }

        public int waitForExitCode() throws InterruptedException {
            // The exit code is returned only after the output readers finish, so the consumer has
            // seen every line by then.
            int exitCode = process.waitFor();
            awaitOutputConsumed();
            return exitCode;
        }

        private void awaitOutputConsumed() throws InterruptedException {
            try {
                outputConsumed.get(15, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                // The reader's own exception becomes the cause, without the ExecutionException
                // wrapper.
                throw new RuntimeException("Failed to consume process output", e.getCause());
            } catch (TimeoutException e) {
                throw new RuntimeException("Consuming process output did not complete within timeout of 15 seconds", e);
            }
        }

    }

}
