/*
 * Describes one run of an external program: an executable path plus an ordered argument list. The
 * list is collected through a Builder obtained from of and then handed to a Command.
 * getCommandLine puts the executable in front of the arguments to form the full command line, and
 * maxLength holds a per-platform length limit chosen once when the class loads.
 */
package com.torronix.enterprise.testdistribution.obfuscated.process;

import com.torronix.enterprise.testdistribution.launcher.platform.os.OperatingSystem;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Command {

    public static int maxLength;

    // Maximum command line length for the current operating system.
    static {
        // macOS gets 262144 (256 × 1024), Windows 32767, and every other platform 131072 (128 ×
        // 1024).
        if (OperatingSystem.current() == OperatingSystem.MAC_OS) {
            maxLength = 256 * 1024;
        } else if (OperatingSystem.current() == OperatingSystem.WINDOWS) {
            maxLength = 32767;
        } else {
            maxLength = 128 * 1024;
        }
    }

    public static class Builder {
        private final Path executable;
        private final List<String> arguments = new ArrayList<>();

        private Builder(Path executable) {
            this.executable = executable;
        }

        public Builder addArguments(List<String> args) {
            arguments.addAll(args);
            return this;
        }

        public Builder addArgument(String arg) {
            arguments.add(arg);
            return this;
        }

        /**
         * The builder's own list is passed to the Command rather than copied, so arguments added
         * to this builder after build also appear in that Command.
         */
        public Command build() {
            return new Command(executable, arguments);
        }
    }

    private final Path executable;
    private final List<String> arguments;

    public static Builder of(Path executable) {
        return new Builder(executable);
    }

    private Command(Path executable, List<String> arguments) {
        this.executable = executable;
        this.arguments = arguments;
    }

    /**
     * Callers get a read-only view, so they cannot change the stored arguments through it.
     */
    public List<String> getArguments() {
        return Collections.unmodifiableList(arguments);
    }

    public List<String> getCommandLine() {
        // The view is copied into a new list, so inserting the executable at index 0 leaves the
        // stored arguments untouched; for example, /bin/java with [-version] gives [/bin/java,
        // -version].
        List<String> command = new ArrayList<>(getArguments());
        command.add(0, executable.toString());
        return command;
    }
}
