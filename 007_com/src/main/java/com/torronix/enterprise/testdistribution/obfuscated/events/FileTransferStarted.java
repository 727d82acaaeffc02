/*
 * Immutable event for the start of a file or directory transfer; the generated class it delegates
 * to rejects a null instant or path.
 */
package com.torronix.enterprise.testdistribution.obfuscated.events;

import java.nio.file.Path;
import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface FileTransferStarted extends FileTransferEvent {
    static FileTransferStarted create(Instant instant, Path path, boolean directory) {
        return ImmutableFileTransferStarted.create(instant, path, directory);
    }

    Instant instant();

    @Override
    Path path();
}
