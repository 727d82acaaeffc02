package com.torronix.enterprise.testdistribution.client.trace;

import com.torronix.enterprise.testdistribution.client.agent.Agent;
import com.torronix.nullability.Nullable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKey", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableFileTransferKey implements JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKey {
    private final Path path;
    @Nullable
    private final Agent descriptor;

    private ImmutableFileTransferKey() {
        path = null;
        descriptor = null;
    }

    private ImmutableFileTransferKey(Path path, @Nullable Agent descriptor) {
        this.path = Objects.requireNonNull(path, "path");
        this.descriptor = descriptor;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableFileTransferKey && equalTo((ImmutableFileTransferKey) another);
    }

    private boolean equalTo(ImmutableFileTransferKey another) {
        return path.equals(another.path) && Objects.equals(descriptor, another.descriptor);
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
        return "FileTransferKey{path=" + path + ", descriptor=" + descriptor + "}";
    }

    public static JsonTraceEventFileWritingListener.FileTransferStats.FileTransferKey of(Path path, @Nullable Agent descriptor) {
        return new ImmutableFileTransferKey(path, descriptor);
    }
}
