/*
 * Resolves command file arguments against the context's working directory and reads or writes
 * them, treating "-" as standard input or output through the context's ConsoleIo. Failures surface
 * as ExitException with code 1 and a message, which BaseCommand prints before exiting. Writes
 * create missing parent directories and the file through FileCreator, then copy ownership from the
 * parent directory.
 */
package com.torronix.enterprise.edgenode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.function.Predicate;

public class FileParams {
    private final CliContext context;

    public FileParams(CliContext context) {
        this.context = context;
    }

    public CliContext getContext() {
        return context;
    }

    public ConsoleIo getConsoleIo() {
        return context.consoleIo;
    }

    /**
     * "-" reads all of standard input, giving null when it is empty; any other value reads the
     * whole file.
     */
    @Nullable
    public String readTextOrStdin(String value) throws IOException {
        if (value.equals("-")) {
            return context.consoleIo.readAll();
        }

        return readFile(value);
    }

    /**
     * "-" reads a single line, but a file argument returns the whole file content, not just its
     * first line.
     */
    @Nullable
    public String readLineOrStdin(String value) throws IOException {
        if (value.equals("-")) {
            return context.consoleIo.readLine();
        }

        return readFile(value);
    }

    @Nullable
    public String readFile(String fileParam) throws IOException {
        Path path = resolveReadable(fileParam);
        return Files.readString(path);
    }

    /**
     * Existence is checked before readability, so a missing file reports File does not exist and
     * an unreadable one Cannot read file; both messages show the argument as typed, not the
     * resolved path.
     */
    public Path resolveReadable(String fileParam) {
        Path path = resolve(fileParam);
        if (Files.exists(path)) {
            if (Files.isReadable(path)) {
                return path;
            } else {
                throw ExitException.withMessage("Cannot read file: " + fileParam);
            }
        } else {
            throw ExitException.withMessage("File does not exist: " + fileParam);
        }
    }

    /**
     * An absolute argument replaces the working directory, as Path.resolve does.
     */
    public Path resolve(String fileParam) {
        return context.dir.resolve(fileParam);
    }

    public String requireNonEmpty(@Nullable String string, String msg) {
        return require(string, msg, elem -> !elem.isEmpty());
    }

    /**
     * Null, empty or whitespace-only input fails with msg; valid input is returned trimmed, e.g. "
     * x " becomes "x".
     */
    public String requireNotBlank(@Nullable String string, String msg) {
        String value = require(string, msg, elem -> !elem.isBlank());
        return value.trim();
    }

    /**
     * Null fails before the predicate runs, so predicates never see null.
     */
    public String require(@Nullable String string, String msg, Predicate<String> requirement) {
        if (string == null || !requirement.test(string)) {
            throw ExitException.withMessage(msg);
        }
        return string;
    }

    /**
     * %n appends the platform line separator.
     */
    public void writeLineTo(String fileValue, String string) {
        writeTo(fileValue, String.format("%s%n", string));
    }

    public void writeTo(String fileValue, String string) {
        if (fileValue.equals("-")) {
            context.consoleIo.print(string);
        } else {
            Path path = resolve(fileValue);
            writeString(path, string);
        }
    }

    /**
     * TRUNCATE_EXISTING with WRITE overwrites earlier content; any IOException becomes an exit
     * whose message shows the resolved path.
     */
    public void writeString(Path path, String content) {
        try {
            Files.writeString(prepareWritable(path), content,
                StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
            setOwnership(path);
        } catch (IOException e) {
            throw ExitException.withMessage("Could not write to file: " + path);
        }
    }

    public void writeBytes(Path path, byte[] content) {
        try {
            Files.write(prepareWritable(path), content,
                StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
            setOwnership(path);
        } catch (IOException e) {
            throw ExitException.withMessage("Could not write to file: " + path);
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public Path prepareWritable(Path file) {
        if (!Files.exists(file)) {
            try {
                FileCreator.createDirectoriesWithOwner(context, file);
                FileCreator.createFileWithOwner(context, file);
            } catch (IOException e) {
                throw ExitException.withMessage("Could not create file: " + file);
            }
        }

        if (!Files.isWritable(file)) {
            throw ExitException.withMessage("Could not write to file: " + file);
        }
        return file;
    }

    public void setOwnership(Path path) {
        FileCreator.copyOwnership(context, path);
    }
}
