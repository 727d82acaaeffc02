/*
 * ProcessCommand holds an executable path and its argument list and turns them into the list form
 * a process starter takes. Builder collects arguments in order and build wraps them. A per-OS
 * command length limit is also fixed once, when the class is first loaded.
 */
package com.torronix.enterprise.testdistribution.obfuscated.process;

import com.torronix.enterprise.testdistribution.launcher.platform.os.OperatingSystem;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Commandline for process: an executable and its arguments.
 */
public class ProcessCommand {

    // Maximum command line length on the current operating system
    public static int MAX_COMMAND_LENGTH;

    public static Builder builder(Path executable) {
        return new Builder(executable);
    }

    static {
        // The limit is chosen from the OS at class initialisation: 262144 on macOS, 32767 on
        // Windows, 131072 elsewhere.
        if (OperatingSystem.current() == OperatingSystem.MAC_OS) {
            MAX_COMMAND_LENGTH = 256 * 1024;
        } else if (OperatingSystem.current() == OperatingSystem.WINDOWS) {
            MAX_COMMAND_LENGTH = 32767;
        } else {
            MAX_COMMAND_LENGTH = 128 * 1024;
        }
    }

    private final Path executable;
    private final List<String> arguments;

    private ProcessCommand(Path executable, List<String> arguments) {
        this.executable = executable;
        this.arguments = arguments;
    }

    /**
     * Returns a new list with the executable first, e.g. /usr/bin/java with ["-version"] gives
     * ["/usr/bin/java", "-version"].
     */
    public List<String> commandLine() {
        List<String> command = new ArrayList<>(arguments.size() + 1);
        command.add(executable.toString());
        command.addAll(arguments);
        return command;
    }

    public static class Builder {

        private final Path executable;
        private final List<String> arguments = new ArrayList<>();

        private Builder(Path executable) {
            this.executable = executable;
        }

        /**
         * Each call appends, so repeated calls accumulate arguments in call order.
         */
        public Builder withArguments(List<String> args) {
            arguments.addAll(args);
            return this;
        }

        public ProcessCommand build() {
            // The builder's own list is handed over, so arguments added after build also show up
            // in that command.
            return new ProcessCommand(executable, arguments);
        }
    }
}
