package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.testacceleration.client.TestAccelerationClient;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestAccelerationBuildContext", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class ImmutableBuildContext implements TestAccelerationContext {
  private final TestAccelerationClient client;
  private final FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry;

  private ImmutableBuildContext() {
    client = null;
    fileUploadProgressLoggerRegistry = null;
  }

  private ImmutableBuildContext(
      TestAccelerationClient client,
      FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry) {
    this.client = Objects.requireNonNull(client, "client");
    this.fileUploadProgressLoggerRegistry = Objects.requireNonNull(fileUploadProgressLoggerRegistry, "fileUploadProgressLoggerRegistry");
  }

  @Override
  public TestAccelerationClient client() {
    return client;
  }

  @Override
  public FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry() {
    return fileUploadProgressLoggerRegistry;
  }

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

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + client.hashCode();
    h += (h << 5) + fileUploadProgressLoggerRegistry.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestAccelerationBuildContext{"
        + "client=" + client
        + ", fileUploadProgressLoggerRegistry=" + fileUploadProgressLoggerRegistry
        + "}";
  }

  public static TestAccelerationContext of(TestAccelerationClient client, FileUploadProgressLoggerRegistry fileUploadProgressLoggerRegistry) {
    return new ImmutableBuildContext(client, fileUploadProgressLoggerRegistry);
  }
}
