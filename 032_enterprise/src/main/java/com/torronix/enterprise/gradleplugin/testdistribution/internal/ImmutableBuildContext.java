package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.runner.TestRunner;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestDistributionBuildContext", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableBuildContext implements BuildContext {

    private final TestRunner client;
    private final ProgressLoggerRegistry fileUploadProgressLoggerRegistry;

    private ImmutableBuildContext() {
        client = null;
        fileUploadProgressLoggerRegistry = null;
    }

    private ImmutableBuildContext(TestRunner client, ProgressLoggerRegistry fileUploadProgressLoggerRegistry) {
        this.client = Objects.requireNonNull(client, "client");
        this.fileUploadProgressLoggerRegistry = Objects.requireNonNull(fileUploadProgressLoggerRegistry, "fileUploadProgressLoggerRegistry");
    }

    @Override
    public TestRunner getClient() {
        return client;
    }

    @Override
    public ProgressLoggerRegistry getFileUploadProgressLoggerRegistry() {
        return fileUploadProgressLoggerRegistry;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableBuildContext && equalTo((ImmutableBuildContext) another);
    }

    private boolean equalTo(ImmutableBuildContext another) {
        return client.equals(another.client) && fileUploadProgressLoggerRegistry.equals(another.fileUploadProgressLoggerRegistry);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + client.hashCode();
        h += (h << 5) + fileUploadProgressLoggerRegistry.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "TestDistributionBuildContext{client=" + client + ", fileUploadProgressLoggerRegistry=" + fileUploadProgressLoggerRegistry + "}";
    }

    public static BuildContext of(TestRunner client,
                                  ProgressLoggerRegistry fileUploadProgressLoggerRegistry) {
        return new ImmutableBuildContext(client, fileUploadProgressLoggerRegistry);
    }
}
