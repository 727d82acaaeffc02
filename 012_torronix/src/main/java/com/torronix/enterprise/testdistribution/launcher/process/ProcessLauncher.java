/*
 * Starts external processes from a command line and an environment description, and pumps their
 * stdout and stderr lines to a callback on a shared executor. launch builds the process, applies
 * environment removals and overrides, then starts two async readers whose combined future is
 * handed to RunningProcess. RunningProcess returns an exit code only after the process has ended
 * and the readers have finished, waiting at most 15 seconds for the readers. close stops the
 * executor, which interrupts any readers still running for every process launched through this
 * instance.
 */
package com.torronix.enterprise.testdistribution.launcher.process;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.gradle.internal.classpath.Instrumented;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process launcher. User provides a {@code ProcessSpec} to start the new process, and
 * a consumer that is notified whenever the launched process writes to {@code STDOUT} or {@code STDERR}.
 * <p>
 * The output consumer is invoked on threads of an internal executor.
 */
public class ProcessLauncher implements AutoCloseable {

    private final static Logger LOG = LoggerFactory.getLogger(ProcessLauncher.class);

    private final ExecutorService outputExecutor;

    public ProcessLauncher() {
        this.outputExecutor = com.torronix.enterprise.shared.concurrent.ExecutorServices.newNamedExecutor("TestDistribution-ProcessLauncher-%s");
    }

    @Override
    public void close() {
        if (outputExecutor.isShutdown()) {
            return;
        }

        // shutdownNow interrupts the output-reading tasks of every process still running, and
        // their lines stop reaching consumers.
        outputExecutor.shutdownNow();

        try {
            // A timeout is only logged, so close always returns within about a minute.
            if (!outputExecutor.awaitTermination(1, TimeUnit.MINUTES)) {
                LOG.error("Test execution was not properly terminated within timeout of 1 minute");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public RunningProcess launch(
            ProcessSpec cmd,
            ProcessEnvironment environment,
            BiConsumer<OutputMessage.OutputDestination, String> outputConsumer
    ) throws IOException {
        List<String> commandLine = cmd.getCommandLine();
        LOG.debug("Launching process with arguments {}", commandLine);
        Process process = startProcess(commandLine, environment);
        return new RunningProcess(
                process,
                consumeOutput(process, outputConsumer));
    }

    @SuppressFBWarnings(value = "SECCI", justification = "This class is intended to be used with arbitrary commands")
    private static Process startProcess(List<String> command, ProcessEnvironment environment) throws IOException {
        // ProcessBuilder begins with a copy of the current process's environment, which
        // applyEnvironment then edits.
        ProcessBuilder processBuilder = new ProcessBuilder()
                .command(command)
                .directory(environment.getWorkingDirectory().toFile());

        applyEnvironment(environment, processBuilder);

        return Instrumented.start(processBuilder, "com.torronix.enterprise.testdistribution.launcher.b.c");
    }

    private static void applyEnvironment(ProcessEnvironment environment, ProcessBuilder processBuilder) {
        final Map<String, String> processBuilderEnv = processBuilder.environment();
        // Removals run before additions, so a name that is both removed and set ends up with the
        // new value.
        for (String name : environment.getVariablesToRemove()) {
            processBuilderEnv.remove(name);
        }
        for (Map.Entry<String, String> var : environment.getVariables().entrySet()) {
            String name = var.getKey();
            String value = var.getValue();
            // A log entry is written only when an inherited value is actually changed; setting the
            // same value is silent.
            if (processBuilderEnv.containsKey(name) && !Objects.equals(processBuilderEnv.get(name), value)) {
                LOG.info("Overwriting existing environment variable with name '{}'", name);
            }
            processBuilderEnv.put(name, value);
        }
    }

    private Future<?> consumeOutput(Process process, BiConsumer<OutputMessage.OutputDestination, String> outputConsumer) {
        // allOf completes only when both readers finish, and completes exceptionally if either of
        // them throws.
        return CompletableFuture.allOf(
                CompletableFuture.runAsync(
                        (Runnable & Serializable) () -> consumeStream(
                                process.getInputStream(),
                                consumerFor(OutputMessage.OutputDestination.STD_OUT, outputConsumer)
                        ),
                        outputExecutor
                ),
                CompletableFuture.runAsync(
                        (Runnable & Serializable) () -> consumeStream(
                                process.getErrorStream(),
                                consumerFor(OutputMessage.OutputDestination.STD_ERR, outputConsumer)
                        ),
                        outputExecutor
                )
        );
    }

    private static Consumer<String> consumerFor(
            OutputMessage.OutputDestination destination,
            BiConsumer<OutputMessage.OutputDestination, String> outputConsumer
    ) {
        return (Consumer<String> & Serializable) line -> outputConsumer.accept(destination, line);
    }

    private static void consumeStream(InputStream stream, Consumer<String> consumer) {
        // Bytes are decoded with the platform default charset, so non-ASCII output depends on the
        // host's settings.
        LineReader.readLines(stream, Charset.defaultCharset(), consumer);
    }

    public static class RunningProcess {

        private final Process process;
        private final Future<?> outputConsumed;

        private RunningProcess(Process process, Future<?> outputConsumed) {
            this.process = process;
            this.outputConsumed = outputConsumed;
        }

        public Optional<Integer> waitForTermination(Duration terminationWaitTimeout) throws InterruptedException {
            // Duration.toMillis truncates to milliseconds; after an exit within the timeout, the
            // output readers are still awaited and can fail after 15 seconds.
            boolean exited = process.waitFor(terminationWaitTimeout.toMillis(), TimeUnit.MILLISECONDS);
            return exited ? Optional.of(waitForExit()) : Optional.empty();
        }

        public void destroy() throws InterruptedException, TimeoutException {
            if (process.isAlive()) {
                // A process that has already exited is left as it is; otherwise it is killed, and
                // the kill must take effect within 5 seconds.
                boolean completed = process.destroyForcibly().waitFor(5, TimeUnit.SECONDS);
                if (!completed) {
                    throw new TimeoutException("Forced termination of process failed to succeed within timeout of 5 seconds");
                }
            }
        }

        public int waitForExit() throws InterruptedException {
            // Blocks without a time limit until the process ends, then waits for the output
            // readers so that no trailing lines are lost.
            int exitCode = process.waitFor();
            awaitOutput();
            return exitCode;
        }

        public Process getProcess() {
            return process;
        }

        private void awaitOutput() throws InterruptedException {
            try {
                outputConsumed.get(15, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                // The cause is unwrapped so the caller sees the reader's own exception rather than
                // the ExecutionException wrapper.
                throw new RuntimeException("Failed to consume process output", e.getCause());
            } catch (TimeoutException e) {
                throw new RuntimeException("Consuming process output did not complete within timeout of 15 seconds", e);
            }
        }
    }
}
