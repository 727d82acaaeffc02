/*
 * Immutable event marking the start of a transfer to a target path, flagged as directory or not;
 * create rejects a null time or target.
 */
package com.torronix.enterprise.testdistribution.obfuscated.events;

import java.nio.file.Path;
import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface FileTransferStarted {
    static FileTransferStarted create(Instant time, Path target, boolean isADirectory) {
        return FileTransferStartedValue.create(time, target, isADirectory);
    }

    Instant getInstant();

    Path getPath();

    boolean isDirectory();
}
