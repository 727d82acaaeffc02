/*
 * Starts an operating-system process from a command collected by StarterBuilder and streams its
 * output line by line to a consumer. build puts the executable in front of the arguments and
 * starts the process. Stdout and stderr are each read by a task on the given executor, and each
 * line is tagged with its OutputDestination. RunningProcess ties waiting for the exit code to
 * waiting for both readers to finish, so all output has been delivered before a code is returned.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.fork;

import com.torronix.enterprise.testdistribution.worker.obfuscated.messages.OutputStreams.OutputDestination;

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

class ProcessStarter {
    private static final Logger logger = Logger.getLogger(ProcessStarter.class.getName());
    private final BiConsumer<OutputDestination, String> outputConsumer;
    private final List<String> command;
    private final Path workingDirectory;
    private final ExecutorService executorService;

    static StarterBuilder builder(ExecutorService executorService) {
        return new StarterBuilder(executorService);
    }

    /**
     * A null working directory makes the child inherit this JVM's current directory.
     */
    private ProcessStarter(BiConsumer<OutputDestination, String> outputConsumer, List<String> command, @Nullable Path workingDirectory, ExecutorService executorService) {
        this.outputConsumer = outputConsumer;
        this.command = command;
        this.workingDirectory = workingDirectory;
        this.executorService = executorService;
    }

    @SuppressFBWarnings(value = "SECCI", justification = "This class is intended to be used with arbitrary commands")
    private RunningProcess start() throws IOException {
        // The full command, including any classpath, is logged only at FINE level.
        logger.fine("Launching process with arguments " + command);
        final Process process = new ProcessBuilder()
            .command(command)
            .directory(workingDirectory == null ? null : workingDirectory.toFile())
            .start();
        return new RunningProcess(process, consumeOutput(process));
    }

    private Future<?> consumeOutput(Process process) {
        // Both streams are drained at once so the child doesn't stall on a full pipe. The combined
        // future completes when both reach end of stream, and completes exceptionally if either
        // reader fails.
        return CompletableFuture.allOf(
            CompletableFuture.runAsync(() -> consumeStream(process.getInputStream(), OutputDestination.STD_OUT), executorService),
            CompletableFuture.runAsync(() -> consumeStream(process.getErrorStream(), OutputDestination.STD_ERR), executorService)
        );
    }

    private void consumeStream(InputStream stream, OutputDestination destination) {
        // Lines are decoded with the platform default charset and still carry their line
        // terminator, except a last line that lacks one.
        LineProcessor.readLines(stream, Charset.defaultCharset(), line -> outputConsumer.accept(destination, line));
    }

    /**
     * Settings can be given in any order, but setExecutable must be called before build, since
     * build calls toString on the executable.
     */
    static class StarterBuilder {
        private final ExecutorService executorService;
        private Path executable;
        private Path workingDirectory;
        private final List<String> arguments = new ArrayList<>();
        private BiConsumer<OutputDestination, String> outputConsumer;

        private StarterBuilder(ExecutorService executorService) {
            this.executorService = executorService;
        }

        StarterBuilder setExecutable(Path executable) {
            this.executable = executable;
            return this;
        }

        StarterBuilder setWorkingDirectory(Path workingDirectory) {
            this.workingDirectory = workingDirectory;
            return this;
        }

        StarterBuilder addArgument(String arg) {
            this.arguments.add(arg);
            return this;
        }

        StarterBuilder addArguments(List<String> args) {
            this.arguments.addAll(args);
            return this;
        }

        StarterBuilder setOutputConsumer(BiConsumer<OutputDestination, String> outputConsumer) {
            this.outputConsumer = outputConsumer;
            return this;
        }

        RunningProcess build() throws IOException {
            // Copies the arguments and puts the executable first, so [-cp, x.jar, Main] becomes
            // [/usr/bin/java, -cp, x.jar, Main]; later builder changes don't affect a process
            // already started.
            List<String> command = new ArrayList<>(arguments);
            command.add(0, executable.toString());
            return new ProcessStarter(outputConsumer, command, workingDirectory, executorService).start();
        }
    }

    static class RunningProcess {
        private final Process process;
        private final Future<?> outputFuture;

        private RunningProcess(Process process, Future<?> outputConsumed) {
            this.process = process;
            this.outputFuture = outputConsumed;
        }

        /**
         * Returns false if the process is still running after the given number of seconds. If it
         * has exited, this also waits for the output readers, which can throw a RuntimeException.
         */
        boolean waitForTermination(int seconds) throws InterruptedException {
            if (process.waitFor(seconds, TimeUnit.SECONDS)) {
                waitForExitCode();
                return true;
            } else {
                return false;
            }
        }

        /**
         * Waits without limit for the process to exit, then up to 15 seconds for the output
         * readers to finish.
         */
        int waitForExitCode() throws InterruptedException {
            int exitCode = process.waitFor();
            awaitOutput();
            return exitCode;
        }

        /**
         * Force-kills only a live process, so calling this again, or after the process has exited,
         * does nothing.
         */
        void destroy() {
            if (process.isAlive()) {
                process.destroyForcibly();
            }
        }

        private void awaitOutput() throws InterruptedException {
            try {
                // A reader failure is rethrown with the reader's own exception as its cause.
                // Readers still running after 15 seconds give a timeout RuntimeException, even
                // though the process has already exited.
                outputFuture.get(15, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                throw new RuntimeException("Failed to consume process output", e.getCause());
            } catch (TimeoutException e) {
                throw new RuntimeException("Consuming process output did not complete within timeout", e);
            }
        }
    }
}
