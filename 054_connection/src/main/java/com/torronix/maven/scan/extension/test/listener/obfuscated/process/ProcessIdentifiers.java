package com.torronix.maven.scan.extension.test.listener.obfuscated.process;

import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class ProcessIdentifiers {

    /**
     * The process group of this JVM, read from /proc/self/stat (the field after the state and the
     * parent pid); null where that file does not exist or cannot be read.
     */
    @Nullable
    public static Long processGroupId() {
        try {
            String stat = new String(Files.readAllBytes(Paths.get("/proc/self/stat")), StandardCharsets.UTF_8);
            // the command name in parentheses may hold spaces, so fields are counted after it
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
            return Long.parseLong(fields[2]);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private ProcessIdentifiers() {
    }

}
