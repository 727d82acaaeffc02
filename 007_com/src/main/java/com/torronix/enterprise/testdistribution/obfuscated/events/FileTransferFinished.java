/*
 * Immutable event for a finished transfer of a file or directory; create delegates to the
 * generated class, whose constructor throws NullPointerException on a null instant or path.
 */
package com.torronix.enterprise.testdistribution.obfuscated.events;

import java.nio.file.Path;
import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface FileTransferFinished extends FileTransferEvent {
    static FileTransferFinished create(Instant instant, Path path, boolean directory, long sizeInBytes) {
        return ImmutableFileTransferFinished.create(instant, path, directory, sizeInBytes);
    }

    Instant instant();

    @Override
    Path path();

    long sizeInBytes();

}
