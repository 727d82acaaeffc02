package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.runner.TestRunner;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "TestDistributionBuildContext",
    generator = "Immutables"
)
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableBuildContext implements BuildContext {
    private final TestRunner client;
    private final UploadProgressRegistry fileUploadProgressLoggerRegistry;

    private ImmutableBuildContext() {
        this.client = null;
        this.fileUploadProgressLoggerRegistry = null;
    }

    private ImmutableBuildContext(TestRunner client, UploadProgressRegistry fileUploadProgressLoggerRegistry) {
        this.client = Objects.requireNonNull(client, "client");
        this.fileUploadProgressLoggerRegistry = Objects.requireNonNull(fileUploadProgressLoggerRegistry, "fileUploadProgressLoggerRegistry");
    }

    @Override
    public TestRunner getClient() {
        return this.client;
    }

    @Override
    public UploadProgressRegistry getFileUploadProgressLoggerRegistry() {
        return this.fileUploadProgressLoggerRegistry;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableBuildContext} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableBuildContext
               && equalTo((ImmutableBuildContext) another);
    }

    private boolean equalTo(ImmutableBuildContext another) {
        return client.equals(another.client)
               && fileUploadProgressLoggerRegistry.equals(another.fileUploadProgressLoggerRegistry);
    }

    /**
     * Computes a hash code from attributes: {@code client}, {@code fileUploadProgressLoggerRegistry}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + client.hashCode();
        h += (h << 5) + fileUploadProgressLoggerRegistry.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TestDistributionBuildContext} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestDistributionBuildContext{"
               + "client=" + client
               + ", fileUploadProgressLoggerRegistry=" + fileUploadProgressLoggerRegistry
               + "}";
    }

    /**
     * Construct a new immutable {@code TestDistributionBuildContext} instance.
     * @param client The value for the {@code client} attribute
     * @param fileUploadProgressLoggerRegistry The value for the {@code fileUploadProgressLoggerRegistry} attribute
     * @return An immutable TestDistributionBuildContext instance
     */
    public static BuildContext of(TestRunner client, UploadProgressRegistry fileUploadProgressLoggerRegistry) {
        return new ImmutableBuildContext(client, fileUploadProgressLoggerRegistry);
    }
}
