/*
 * Builds and runs one git process. create seeds the argument list with the platform's executable
 * name, inDirectory and addArgument set options fluently, and execute starts the process and
 * collects its merged output. Nothing clears the argument list, so calling execute again reruns
 * the same command. Failures to start, read or wait, and non-zero exits, are reported as
 * GitException.
 */
package com.torronix.scan.plugin.internal.usage2;

import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.c.os.OperatingSystem;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the git CLI in a controlled manner.
 */
@SuppressFBWarnings(value = "SECCI", justification = "Executed only on client side")
class GitCommand {
    private final LoggingController logger;
    /**
     * Holds the program name first, then the arguments in the order they were added. The list goes
     * to ProcessBuilder unchanged, so no shell parsing or quoting applies.
     */
    private final List<String> arguments = new ArrayList<>();
    private Path directory;

    private GitCommand(LoggingController logger) {
        this.logger = logger;
        // The executable is looked up through the process PATH; no absolute path is used.
        arguments.add(OperatingSystem.current().isWindows() ? "git.exe" : "git");
    }

    static GitCommand create(LoggingController logger) {
        return new GitCommand(logger);
    }

    /**
     * Set the working directory.
     */
    GitCommand inDirectory(Path directory) {
        this.directory = directory;
        return this;
    }

    GitCommand addArgument(String argument) {
        arguments.add(argument);
        return this;
    }

    /**
     * Runs the command and returns its output lines, stderr included.
     */
    List<String> execute() throws GitException {
        Process process = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(arguments);
            // With a null directory, the child inherits this JVM's working directory.
            if (directory != null) {
                builder = builder.directory(directory.toFile());
            }
            // Merging stderr into stdout lets one reader drain everything, so output on stderr
            // cannot fill its pipe and stall the process while stdout is being read.
            builder = builder.redirectErrorStream(true);
            logger.debug("Executing command: " + builder.command());
            process = builder.start();
            List<String> outputLines = new ArrayList<String>();
            try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8)
            )) {
                String line;
                while ((line = reader.readLine()) != null) {
                    logger.debug("> " + line);
                    outputLines.add(line);
                }
            }
            // Output is read to end of stream before waiting, so git has already closed its output
            // by the time waitFor runs.
            process.waitFor();
            // A non-zero exit becomes a GitException carrying every output line. For example, git
            // config --get on an unset key exits with 1.
            if (process.exitValue() != 0) {
                throw new GitException("Git command failed with exit code: " + process.exitValue() + " and output: " + outputLines);
            }
            return outputLines;
        } catch (IOException | InterruptedException e) {
            // Make sure the process has been ended
            if (process != null) {
                // Only the IO and interrupt paths destroy the process. The non-zero exit
                // GitException is unchecked, not an IOException, so it passes through this catch
                // untouched.
                process.destroyForcibly();
            }
            // Restore interrupted status
            if (e instanceof InterruptedException) {
                // Sets the interrupt flag again, because the interrupted wait cleared it; callers
                // can then still see the interruption.
                Thread.currentThread().interrupt();
            }
            throw new GitException("Failed to execute git command.", e);
        }
    }
}
