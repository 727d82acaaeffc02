/*
 * Starts an external process and streams its standard output and error to a consumer line by line.
 * A Builder gathers the executable, arguments, working directory and consumer, and build() both
 * assembles the command and starts the process. Two tasks on the supplied executor drain the two
 * pipes while the caller waits on the returned RunningProcess. After the process exits,
 * RunningProcess also waits for both tasks, so every output line has been delivered before a
 * result comes back.
 */
package com.torronix.enterprise.testdistribution.testexecutor;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutputEvent.Destination;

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

class ProcessLauncher {
    private static final Logger LOGGER = Logger.getLogger(ProcessLauncher.class.getName());

    static Builder builder(ExecutorService executorService) {
        return new Builder(executorService);
    }

    /**
     * Receives each line together with the pipe it came from; it is called from executor threads,
     * possibly two at once.
     */
    private final BiConsumer<Destination, String> outputConsumer;
    private final List<String> command;
    private final Path workingDirectory;
    private final ExecutorService executorService;

    private ProcessLauncher(BiConsumer<Destination, String> outputConsumer, List<String> command, @Nullable Path workingDirectory, ExecutorService executorService) {
        this.outputConsumer = outputConsumer;
        this.command = command;
        this.workingDirectory = workingDirectory;
        this.executorService = executorService;
    }

    @SuppressFBWarnings(value = "SECCI", justification = "This class is intended to be used with arbitrary commands")
    private RunningProcess start() throws IOException {
        LOGGER.fine("Launching process with arguments " + command);

        // A null directory makes the child inherit the current process's working directory.
        Process process = new ProcessBuilder()
            .command(command)
            .directory(workingDirectory == null ? null : workingDirectory.toFile())
            .start();

        return new RunningProcess(process, consumeOutput(process));
    }

    private Future<?> consumeOutput(Process process) {
        // Both pipes are drained at the same time, so the child never blocks writing to one full
        // pipe while the other is being read; the executor needs a free thread for each. The
        // combined future completes once both streams reach end of file.
        return CompletableFuture.allOf(
            CompletableFuture.runAsync(() -> consumeStream(process.getInputStream(), Destination.STD_OUT), executorService),
            CompletableFuture.runAsync(() -> consumeStream(process.getErrorStream(), Destination.STD_ERR), executorService)
        );
    }

    private void consumeStream(InputStream stream, Destination destination) {
        // Decodes with the platform default charset; each line passed on still ends with its line
        // terminator, except a final unterminated one.
        LineReader.readLines(stream, Charset.defaultCharset(), line -> outputConsumer.accept(destination, line));
    }

    static class Builder {
        private final ExecutorService executorService;
        private Path executable;
        private Path workingDirectory;
        private final List<String> arguments = new ArrayList<>();
        private BiConsumer<Destination, String> outputConsumer;

        private Builder(ExecutorService executorService) {
            this.executorService = executorService;
        }

        Builder executable(Path executable) {
            this.executable = executable;
            return this;
        }

        Builder workingDirectory(Path workingDirectory) {
            this.workingDirectory = workingDirectory;
            return this;
        }

        Builder argument(String arg) {
            arguments.add(arg);
            return this;
        }

        Builder arguments(List<String> args) {
            arguments.addAll(args);
            return this;
        }

        Builder outputConsumer(BiConsumer<Destination, String> outputConsumer) {
            this.outputConsumer = outputConsumer;
            return this;
        }

        /**
         * Requires executable to be set; it goes first, ahead of the arguments. The argument list
         * is copied, so calling build again starts another process with the same arguments.
         */
        RunningProcess build() throws IOException {
            List<String> command = new ArrayList<>(arguments);
            command.add(0, executable.toString());
            return new ProcessLauncher(
                outputConsumer,
                command,
                workingDirectory,
                executorService
            ).start();
        }
    }

    static class RunningProcess {
        private final Process process;
        private final Future<?> outputConsumed;

        private RunningProcess(Process process, Future<?> outputConsumed) {
            this.process = process;
            this.outputConsumed = outputConsumed;
        }

        /**
         * Returns true only if the process exited within the given seconds and its output was
         * fully delivered. On timeout it returns false at once, leaving the process running and
         * its output still being read.
         */
        boolean waitFor(int seconds) throws InterruptedException {
            if (process.waitFor(seconds, TimeUnit.SECONDS)) {
                awaitOutput();
                return true;
            } else {
                return false;
            }
        }

        int waitForExitCode() throws InterruptedException {
            int exitCode = process.waitFor();
            awaitOutput();
            return exitCode;
        }

        /**
         * Kills the process forcibly, and does nothing to a process that has already exited.
         */
        void destroy() {
            if (process.isAlive()) {
                process.destroyForcibly();
            }
        }

        private void awaitOutput() throws InterruptedException {
            try {
                // Output can lag behind exit, for example while a child of the process still holds
                // the pipes open, so this wait is capped at 15 seconds.
                outputConsumed.get(15, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                throw new RuntimeException("Failed to consume process output", e.getCause());
            } catch (TimeoutException e) {
                throw new RuntimeException("Consuming process output did not complete within timeout", e);
            }
        }
    }
}
