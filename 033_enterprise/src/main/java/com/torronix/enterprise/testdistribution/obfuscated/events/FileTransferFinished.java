/*
 * Immutable event recording a completed file transfer's time, path and byte count; create
 * delegates to the generated value class, which rejects a null time or path.
 */
package com.torronix.enterprise.testdistribution.obfuscated.events;

import java.nio.file.Path;
import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface FileTransferFinished {
    static FileTransferFinished create(Instant time, Path path, long sizeInBytes) {
        return FileTransferFinishedValue.create(time, path, sizeInBytes);
    }

    Instant getInstant();

    Path getPath();

    long getSizeInBytes();
}
