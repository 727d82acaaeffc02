package com.torronix.maven.scan.extension.test.listener.obfuscated.process;

import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class ProcessIdentifiers {

    private ProcessIdentifiers() {
    }

    /**
     * The process group of this JVM, read from /proc where the system has it; null elsewhere.
     */
    @Nullable
    public static Long processGroupId() {
        try {
            String stat = new String(Files.readAllBytes(Paths.get("/proc/self/stat")), StandardCharsets.UTF_8);
            // "pid (command) state ppid pgrp ...": the command may hold spaces, so fields are
            // counted from its closing parenthesis.
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
            return Long.parseLong(fields[2]);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
