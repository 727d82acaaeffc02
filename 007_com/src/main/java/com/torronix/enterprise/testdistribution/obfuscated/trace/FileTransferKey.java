package com.torronix.enterprise.testdistribution.obfuscated.trace;

import com.torronix.enterprise.testdistribution.client.executor.ExecutorSession;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKey",
        generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class FileTransferKey
        implements JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKey {
    private final Path path;
    @Nullable
    private final ExecutorSession.ExecutorDescriptor descriptor;

    private FileTransferKey() {
        this.path = null;
        this.descriptor = null;
    }

    private FileTransferKey(Path path, @Nullable ExecutorSession.ExecutorDescriptor descriptor) {
        this.path = Objects.requireNonNull(path, "path");
        this.descriptor = descriptor;
    }

    @Override
    public boolean equals(@javax.annotation.Nullable Object another) {
        if (this == another) return true;
        return another instanceof FileTransferKey
                && sameKey((FileTransferKey) another);
    }

    private boolean sameKey(FileTransferKey another) {
        return path.equals(another.path)
                && Objects.equals(descriptor, another.descriptor);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + path.hashCode();
        h += (h << 5) + Objects.hashCode(descriptor);
        return h;
    }

    @Override
    public String toString() {
        return "FileTransferKey{"
                + "path=" + path
                + ", descriptor=" + descriptor
                + "}";
    }

    public static JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKey of(Path path, @Nullable ExecutorSession.ExecutorDescriptor descriptor) {
        return new FileTransferKey(path, descriptor);
    }
}
