/*
 * Holds a process's executable and arguments as a read-only view of the given list.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.process;

import java.util.Collections;
import java.util.List;

/**
 * The executable and arguments of a process to start.
 */
public final class ProcessCommand {
    private final List<String> commandLine;

    public ProcessCommand(List<String> commandLine) {
        this.commandLine = Collections.unmodifiableList(commandLine);
    }

    public List<String> getCommandLine() {
        return commandLine;
    }

    @Override
    public String toString() {
        // Arguments containing spaces are not quoted, so the text cannot be split back into the
        // same arguments.
        return String.join(" ", commandLine);
    }
}
