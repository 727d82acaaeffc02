package com.torronix.enterprise.gradleplugin.testacceleration.internal;

import com.torronix.enterprise.executor.RequestDispatcher;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestAccelerationBuildContext", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class TestAccelerationBuildContextImpl implements TestAccelerationBuildContext {
  private final RequestDispatcher client;
  private final ProgressOperationTracker fileUploadProgressLoggerRegistry;

  private TestAccelerationBuildContextImpl() {
    this.client = null;
    this.fileUploadProgressLoggerRegistry = null;
  }

  private TestAccelerationBuildContextImpl(RequestDispatcher client, ProgressOperationTracker fileUploadProgressLoggerRegistry) {
    this.client = Objects.requireNonNull(client, "client");
    this.fileUploadProgressLoggerRegistry = Objects.requireNonNull(fileUploadProgressLoggerRegistry, "fileUploadProgressLoggerRegistry");
  }

  @Override
  public RequestDispatcher getClient() {
    return client;
  }

  @Override
  public ProgressOperationTracker getFileUploadProgressLoggerRegistry() {
    return fileUploadProgressLoggerRegistry;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TestAccelerationBuildContextImpl
        && sameAs((TestAccelerationBuildContextImpl) another);
  }

  private boolean sameAs(TestAccelerationBuildContextImpl another) {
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

  /**
   * Creates an immutable instance of {@link TestAccelerationBuildContext}.
   * @param client The value for {@code client} attribute
   * @param fileUploadProgressLoggerRegistry The value for {@code fileUploadProgressLoggerRegistry} attribute
   * @return An immutable TestAccelerationBuildContext instance
   */
  public static TestAccelerationBuildContext of(RequestDispatcher client, ProgressOperationTracker fileUploadProgressLoggerRegistry) {
    return new TestAccelerationBuildContextImpl(client, fileUploadProgressLoggerRegistry);
  }
}
