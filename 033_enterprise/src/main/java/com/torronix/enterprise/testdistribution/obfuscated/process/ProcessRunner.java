/*
 * Launches an operating-system process for a Command and streams its stdout and stderr, line by
 * line, to a caller-supplied consumer on a caller-supplied executor. The Builder collects the
 * working directory and the consumer. start creates a private ProcessRunner, starts the process
 * and begins draining both pipes at once. The returned RunningProcess waits for the exit code and
 * then for both readers to finish, so every line has been delivered before a wait returns.
 */
package com.torronix.enterprise.testdistribution.obfuscated.process;

import com.torronix.enterprise.testdistribution.obfuscated.model.OutputEvent;

import edu.umd.cs.findbugs.annotations.Nullable;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BiConsumer;
import java.util.logging.Logger;

public class ProcessRunner {

    private static final Logger logger = Logger.getLogger(ProcessRunner.class.getName());

    public static class Builder {

        private final ExecutorService executor;
        private final List<String> arguments = new ArrayList<>();
        private Path workingDirectory;
        /**
         * Called from executor threads, and possibly at the same time for stdout and stderr,
         * because each stream has its own task.
         */
        private BiConsumer<OutputEvent.OutputDestination, String> outputConsumer;

        private Builder(ExecutorService executorService) {
            this.executor = executorService;
        }

        public Builder withWorkingDirectory(Path workingDirectory) {
            this.workingDirectory = workingDirectory;
            return this;
        }

        public Builder withOutputConsumer(BiConsumer<OutputEvent.OutputDestination, String> outputConsumer) {
            this.outputConsumer = outputConsumer;
            return this;
        }

        /**
         * withOutputConsumer should be called first if the process prints anything: each line goes
         * straight to this field, and the field has no default.
         */
        public RunningProcess start(Command cmd) throws IOException {
            return new ProcessRunner(outputConsumer, cmd.getCommandLine(), workingDirectory, executor).start();
        }

    }

    public static class RunningProcess {

        private final Process process;
        private final Future<?> outputFuture;

        private RunningProcess(Process process, Future<?> outputConsumed) {
            this.process = process;
            this.outputFuture = outputConsumed;
        }

        /**
         * On timeout this returns false and leaves the process running. On exit it also waits up
         * to 15 seconds for the output readers, and the exit code is dropped.
         */
        public boolean waitFor(int seconds) throws InterruptedException {
            if (process.waitFor(seconds, TimeUnit.SECONDS)) {
                waitForExit();
                return true;
            }
            return false;
        }

        /**
         * awaitOutput runs after the exit code is known, so callers see the code only once both
         * streams have been fully consumed or the 15-second output timeout has thrown.
         */
        public int waitForExit() throws InterruptedException {
            int code = process.waitFor();
            awaitOutput();
            return code;
        }

        /**
         * destroyForcibly returns without waiting for the process to die or for its output to
         * finish.
         */
        public void destroy() {
            if (process.isAlive()) {
                process.destroyForcibly();
            }
        }

        /**
         * Failures are rethrown unchecked. An ExecutionException is unwrapped to the reader's own
         * exception, and a reader still running after 15 seconds gives a timeout failure. An
         * interrupt propagates as is.
         */
        private void awaitOutput() throws InterruptedException {
            try {
                outputFuture.get(15, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                throw new RuntimeException("Failed to consume process output", e.getCause());
            } catch (TimeoutException e) {
                throw new RuntimeException("Consuming process output did not complete within timeout", e);
            }
        }
    }

    public static Builder builder(ExecutorService executorService) {
        return new Builder(executorService);
    }

    private final BiConsumer<OutputEvent.OutputDestination, String> outputConsumer;
    private final List<String> command;
    private final Path workingDirectory;
    private final ExecutorService executor;

    private ProcessRunner(
        BiConsumer<OutputEvent.OutputDestination, String> outputConsumer,
        List<String> command,
        @Nullable Path workingDirectory,
        ExecutorService executorService) {
        this.outputConsumer = outputConsumer;
        this.command = command;
        this.workingDirectory = workingDirectory;
        this.executor = executorService;
    }

    @SuppressFBWarnings(value = "SECCI", justification = "This class is intended to be used with arbitrary commands")
    private RunningProcess start() throws IOException {
        logger.fine("Launching process with arguments " + command);
        // A null directory makes ProcessBuilder use this JVM's current working directory.
        Process process = new ProcessBuilder().command(command)
            .directory(workingDirectory == null ? null : workingDirectory.toFile())
            .start();
        return new RunningProcess(process, consumeOutput(process));
    }

    private Future<?> consumeOutput(Process process) {
        // allOf completes only when both stream tasks are done. If either task throws, the
        // combined future fails, and that failure comes back as an ExecutionException in
        // awaitOutput.
        return CompletableFuture.allOf(
            CompletableFuture.runAsync(
                () -> consumeStream(process.getInputStream(), OutputEvent.OutputDestination.STD_OUT),
                executor),
            CompletableFuture.runAsync(
                () -> consumeStream(process.getErrorStream(), OutputEvent.OutputDestination.STD_ERR),
                executor));
    }

    private void consumeStream(InputStream stream, OutputEvent.OutputDestination outputDestination) {
        // Bytes are decoded with the platform default charset, whatever encoding the child process
        // actually writes.
        LineReader.readLines(stream,
            Charset.defaultCharset(),
            line -> outputConsumer.accept(outputDestination, line)
        );
    }
}
