/*
 * Immutable progress event for a file or directory transfer, built through the generated value
 * class, which rejects a null instant or path.
 */
package com.torronix.enterprise.testdistribution.obfuscated.events;

import com.torronix.nullability.Nullable;

import java.nio.file.Path;
import java.time.Instant;

import org.immutables.value.Value;

@Value.Immutable
public interface FileTransferProgressed extends FileTransferEvent {
    static FileTransferProgressed create(Instant instant, Path path, boolean directory, long transferredBytes, @Nullable Long totalBytes) {
        return ImmutableFileTransferProgressed.create(instant, path, directory, transferredBytes, totalBytes);
    }

    @Override
    Path path();

    long transferredBytes();

    /**
     * May be null; the generated equals and hashCode compare it through Objects, so two null
     * totals count as equal.
     */
    @Nullable
    Long totalBytes();
}
