package com.torronix.maven.caching.goal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The arguments a goal passes to a tool, as its configuration gives them: one string split at
 * whitespace, a list or array of arguments, or a map of options ("-key", then the value when it has
 * one).
 */
public final class CommandLine {

    private final List<String> arguments;

    private CommandLine(List<String> arguments) {
        this.arguments = Collections.unmodifiableList(arguments);
    }

    public static CommandLine of(String commandLine) {
        String trimmed = commandLine.trim();
        return new CommandLine(trimmed.isEmpty() ? new ArrayList<>() : Arrays.asList(trimmed.split("\\s+")));
    }

    public static CommandLine of(Iterable<?> arguments) {
        List<String> list = new ArrayList<>();
        arguments.forEach(argument -> list.add(String.valueOf(argument)));
        return new CommandLine(list);
    }

    public static CommandLine of(String[] arguments) {
        return new CommandLine(Arrays.asList(arguments.clone()));
    }

    public static CommandLine of(Map<?, ?> options) {
        List<String> list = new ArrayList<>();
        options.forEach((key, value) -> {
            list.add("-" + key);
            if (value != null) {
                list.add(String.valueOf(value));
            }
        });
        return new CommandLine(list);
    }

    public List<String> getArguments() {
        return arguments;
    }
}
