package com.torronix.enterprise.testdistribution.obfuscated.events;

import java.nio.file.Path;

public interface FileTransferEvent {
    Path path();

    boolean isDirectory();

    // Files are shown by name only; directories relative to rootDir when inside it, else absolute.
    default Path relativePath(Path rootDir) {
        if (!isDirectory()) {
            return path().getFileName();
        }
        if (path().startsWith(rootDir)) {
            return rootDir.relativize(path());
        }
        return path().toAbsolutePath();
    }
}
