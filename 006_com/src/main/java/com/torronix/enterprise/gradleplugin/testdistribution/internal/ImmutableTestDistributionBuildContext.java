package com.torronix.enterprise.gradleplugin.testdistribution.internal;

import com.torronix.enterprise.testdistribution.obfuscated.session.TestDistributionClient;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ExecutorContext}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code ImmutableTestDistributionBuildContext.of()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Generated(from = "TestDistributionBuildContext", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableTestDistributionBuildContext
    implements
        ExecutorContext
{
    private final TestDistributionClient client;
    private final FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry;

    private ImmutableTestDistributionBuildContext() {
        this.client = null;
        this.fileUploadProgressLoggerRegistry = null;
    }

    private ImmutableTestDistributionBuildContext(
        final TestDistributionClient client,
        final FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry) {
        this.client = Objects.requireNonNull(client, "client");
        this.fileUploadProgressLoggerRegistry = Objects.requireNonNull(fileUploadProgressLoggerRegistry, "fileUploadProgressLoggerRegistry");
    }

    /**
     * @return the value of the {@code client} attribute
     */
    @Override
    public TestDistributionClient getClient() {
        return client;
    }

    /**
     * @return the value of the {@code fileUploadProgressLoggerRegistry} attribute
     */
    @Override
    public FileUploadProgressLoggerRegistry getFileUploadProgressLoggerRegistry() {
        return fileUploadProgressLoggerRegistry;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestDistributionBuildContext} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable final Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableTestDistributionBuildContext
            && equalTo(0, (ImmutableTestDistributionBuildContext) another);
    }

    private boolean equalTo(final int synthetic, final ImmutableTestDistributionBuildContext another) {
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
    public static ExecutorContext of(final TestDistributionClient client, final FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry) {
        return new ImmutableTestDistributionBuildContext(client, fileUploadProgressLoggerRegistry);
    }
}
