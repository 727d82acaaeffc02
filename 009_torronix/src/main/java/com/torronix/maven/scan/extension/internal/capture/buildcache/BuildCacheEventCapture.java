package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.common.execution.MojoExecutionOperation;
import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataStore;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionId;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdRef;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdRegistry;
import com.torronix.maven.scan.extension.internal.capture.goal.MojoExecutionIdStore;
import com.torronix.scan.eventmodel.MvnBuildCacheLocalLoadFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheLocalLoadStarted_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheLocalStoreFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheLocalStoreStarted_1_0;
import com.torronix.scan.eventmodel.MvnBuildCachePackFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildCachePackStarted_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheRemoteLoadFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheRemoteLoadStarted_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheRemoteStoreFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheRemoteStoreStarted_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.MvnBuildCacheUnpackStarted_1_0;
import com.torronix.scan.plugin.internal.events.api.OperationSubscriber;
import com.torronix.scan.plugin.internal.output.EventSink;
import org.caching.engine.internal.operations.BuildCacheLoadOperation;
import org.caching.engine.internal.operations.BuildCachePackOperation;
import org.caching.engine.internal.operations.BuildCacheStoreOperation;
import org.caching.engine.internal.operations.BuildCacheUnpackOperation;

/**
 * Turns build cache operations into scan events. Each started event gets an id from a per-context
 * store, keyed by mojo execution, and the matching finished event looks that id up again.
 */
public final class BuildCacheEventCapture {
  public static void registerBuildCacheListeners(
    EventSink eventSink,
    OperationSubscriber registry,
    MojoExecutionIdStore mojoExecutionIdStore
  ) {
    // Results are cached per mojo execution as they complete. The onStart call only makes sure the
    // cache instance exists for the context.
    registerMojoExecutionListener(registry);

    // Pack, unpack, load and store each use their own store, so ids from different operation kinds
    // never collide for the same mojo execution.
    registerCachePackListeners(eventSink, registry, mojoExecutionIdStore);
    registerCacheUnpackListeners(eventSink, registry, mojoExecutionIdStore);

    registerCacheLoadListeners(eventSink, registry, mojoExecutionIdStore);
    registerCacheStoreListeners(eventSink, registry, mojoExecutionIdStore);
  }

  private static void registerMojoExecutionListener(OperationSubscriber registry) {
    registry.listen(MojoExecutionOperation.class).onStart((ctx, details) ->
      ExecutionResultCache.getInstance(ctx)
    ).onResult((ctx, details, result) ->
      ExecutionResultCache.getInstance(ctx).put(MojoExecutionId.fromGoalExecution(
        details.getMojoExecution()
      ), result)
    );
  }

  private static void registerCachePackListeners(
    EventSink eventSink,
    OperationSubscriber registry,
    MojoExecutionIdStore store
  ) {
    registry.listen(BuildCachePackOperation.class).onStart((ctx, details) -> {
      // The mojo execution is taken from the enclosing MojoExecutionOperation, so cache operations
      // must run nested inside one.
      MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(
        ctx.getAncestorDetails(MojoExecutionOperation.ExecutionDetails.class).getMojoExecution()
      );
      MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdRegistry.forContext(ctx, store).lookup(mojoExecutionId);
      // Executions without a registered goal id emit nothing. Their finish handler then finds no
      // entry and also emits nothing.
      if (mojoExecutionIdRef == null) {
        return;
      }
      long goalExecutionId = mojoExecutionIdRef.getGoalExecutionId();

      long id = SessionStore.of(ctx).register(mojoExecutionId, new OperationKey(details.getCacheKey(), mojoExecutionId)).getId();

      // Makes sure the exception store exists for this context
      ExceptionDataStore.of(ctx);

      eventSink.emit(ctx.getStartTime(), new MvnBuildCachePackStarted_1_0(
        goalExecutionId,
        id,
        details.getCacheKey()
      ));
    }).onFinish((ctx, details, result, failure) -> {
      MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(
        ctx.getAncestorDetails(MojoExecutionOperation.ExecutionDetails.class).getMojoExecution()
      );
      // The lookup is by mojo execution only, so a second pack within the same execution would
      // share one entry.
      SessionStore.SessionEntry operationIdRef = SessionStore.of(ctx).find(mojoExecutionId);
      if (operationIdRef == null) {
        return;
      }
      long id = operationIdRef.getOperationId();

      eventSink.emit(ctx.getFinishTime(), new MvnBuildCachePackFinished_1_0(
        id,
        result != null ? result.getArchiveSize() : null,
        result != null ? result.getArchiveEntryCount() : null,
        ExceptionDataStore.of(ctx).recordFailure(failure)
      ));
    });
  }

  private static void registerCacheUnpackListeners(
    EventSink eventSink,
    OperationSubscriber registry,
    MojoExecutionIdStore store
  ) {
    registry.listen(BuildCacheUnpackOperation.class).onStart((ctx, details) -> {
      MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(
        ctx.getAncestorDetails(MojoExecutionOperation.ExecutionDetails.class).getMojoExecution()
      );
      MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdRegistry.forContext(ctx, store).lookup(mojoExecutionId);
      if (mojoExecutionIdRef == null) {
        return;
      }
      long goalExecutionId = mojoExecutionIdRef.getGoalExecutionId();

      long id = ArtifactStore.of(ctx).register(mojoExecutionId, new OperationKey(details.getCacheKey(), mojoExecutionId)).getId();

      // Makes sure the tracker exists for this context
      ExecutionTracker.of(ctx);

      eventSink.emit(ctx.getStartTime(), new MvnBuildCacheUnpackStarted_1_0(
        goalExecutionId,
        id,
        details.getCacheKey(),
        details.getArchiveSize()
      ));
    }).onFinish((ctx, details, result, failure) -> {
      MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(
        ctx.getAncestorDetails(MojoExecutionOperation.ExecutionDetails.class).getMojoExecution()
      );
      ArtifactStore.ArtifactEntry operationIdRef = ArtifactStore.of(ctx).find(mojoExecutionId);
      if (operationIdRef == null) {
        return;
      }
      long id = operationIdRef.getOperationId();

      // Only failure-free unpacks are tracked.
      if (failure == null) {
        ExecutionTracker.of(ctx).track(mojoExecutionId);
      }

      eventSink.emit(ctx.getFinishTime(), new MvnBuildCacheUnpackFinished_1_0(
        id,
        result != null ? result.getArchiveEntryCount() : null,
        ExceptionDataStore.of(ctx).recordFailure(failure)
      ));
    });
  }

  private static void registerCacheLoadListeners(
    EventSink eventSink,
    OperationSubscriber registry,
    MojoExecutionIdStore store
  ) {
    registry.listen(BuildCacheLoadOperation.class).onStart((ctx, details) -> {
      MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(
        ctx.getAncestorDetails(MojoExecutionOperation.ExecutionDetails.class).getMojoExecution()
      );
      MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdRegistry.forContext(ctx, store).lookup(mojoExecutionId);
      if (mojoExecutionIdRef == null) {
        return;
      }
      long goalExecutionId = mojoExecutionIdRef.getGoalExecutionId();

      // Local and remote loads use separate stores and event types, and any other location fails
      // fast.
      switch (details.getLocation()) {
        case LOCAL:
          long localLoadOperationId = CompileStore.of(ctx).register(
            mojoExecutionId,
            new OperationKey(details.getCacheKey(), mojoExecutionId)
          ).getId();

          eventSink.emit(ctx.getStartTime(), new MvnBuildCacheLocalLoadStarted_1_0(
            goalExecutionId,
            localLoadOperationId,
            details.getCacheKey()
          ));
          break;
        case REMOTE:
          long remoteLoadOperationId = ReportStore.of(ctx).register(
            mojoExecutionId,
            new OperationKey(details.getCacheKey(), mojoExecutionId)
          ).getId();

          eventSink.emit(ctx.getStartTime(), new MvnBuildCacheRemoteLoadStarted_1_0(
            goalExecutionId,
            remoteLoadOperationId,
            details.getCacheKey()
          ));
          break;
        default:
          throw new IllegalStateException(String.format("Unsupported value '%s'.", details.getLocation()));
      }
    }).onFinish((ctx, details, result, failure) -> {
      MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(
        ctx.getAncestorDetails(MojoExecutionOperation.ExecutionDetails.class).getMojoExecution()
      );

      switch (details.getLocation()) {
        // A missing entry means no start event was emitted, so this returns without emitting a
        // finished event.
        case LOCAL:
          CompileStore.CompileEntry localLoadOperationIdRef = CompileStore.of(ctx).find(mojoExecutionId);
          if (localLoadOperationIdRef == null) {
            return;
          }

          eventSink.emit(ctx.getFinishTime(), new MvnBuildCacheLocalLoadFinished_1_0(
            localLoadOperationIdRef.getOperationId(),
            result != null ? result.isHit() : null,
            result != null && result.isHit() ? result.getArchiveSize() : null,
            ExceptionDataStore.of(ctx).recordFailure(failure)
          ));
          break;
        case REMOTE:
          ReportStore.ReportEntry remoteLoadOperationIdRef = ReportStore.of(ctx).find(mojoExecutionId);
          if (remoteLoadOperationIdRef == null) {
            return;
          }

          eventSink.emit(ctx.getFinishTime(), new MvnBuildCacheRemoteLoadFinished_1_0(
            remoteLoadOperationIdRef.getOperationId(),
            result != null ? result.isHit() : null,
            result != null && result.isHit() ? result.getArchiveSize() : null,
            ExceptionDataStore.of(ctx).recordFailure(failure)
          ));
          break;
        default:
          throw new IllegalStateException(String.format("Unsupported value '%s'.", details.getLocation()));
      }
    });
  }

  private static void registerCacheStoreListeners(
    EventSink eventSink,
    OperationSubscriber registry,
    MojoExecutionIdStore store
  ) {
    registry.listen(BuildCacheStoreOperation.class).onStart((ctx, details) -> {
      MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(
        ctx.getAncestorDetails(MojoExecutionOperation.ExecutionDetails.class).getMojoExecution()
      );
      MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdRegistry.forContext(ctx, store).lookup(mojoExecutionId);
      if (mojoExecutionIdRef == null) {
        return;
      }
      long goalExecutionId = mojoExecutionIdRef.getGoalExecutionId();

      // Mirrors the load handler: local and remote stores each have their own id store and event
      // types.
      switch (details.getLocation()) {
        case LOCAL:
          long localStoreOperationId = TestStore.of(ctx).register(mojoExecutionId, new OperationKey(details.getCacheKey(), mojoExecutionId)).getId();

          eventSink.emit(ctx.getStartTime(), new MvnBuildCacheLocalStoreStarted_1_0(
            goalExecutionId,
            localStoreOperationId,
            details.getCacheKey(),
            details.getArchiveSize()
          ));
          break;
        case REMOTE:
          long remoteStoreOperationId = DependencyStore.of(ctx).register(mojoExecutionId, new OperationKey(details.getCacheKey(), mojoExecutionId)).getId();

          eventSink.emit(ctx.getStartTime(), new MvnBuildCacheRemoteStoreStarted_1_0(
            goalExecutionId,
            remoteStoreOperationId,
            details.getCacheKey(),
            details.getArchiveSize()
          ));
          break;
        default:
          throw new IllegalStateException(String.format("Unsupported value '%s'.", details.getLocation()));
      }

    }).onFinish((ctx, details, result, failure) -> {
      MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(
        ctx.getAncestorDetails(MojoExecutionOperation.ExecutionDetails.class).getMojoExecution()
      );

      switch (details.getLocation()) {
        case LOCAL:
          TestStore.TestEntry localStoreOperationIdRef = TestStore.of(ctx).find(mojoExecutionId);
          if (localStoreOperationIdRef == null) {
            return;
          }

          eventSink.emit(ctx.getFinishTime(), new MvnBuildCacheLocalStoreFinished_1_0(
            localStoreOperationIdRef.getOperationId(),
            result != null ? result.isStored() : null,
            ExceptionDataStore.of(ctx).recordFailure(failure)
          ));
          break;
        case REMOTE:
          DependencyStore.DependencyEntry remoteStoreOperationIdRef = DependencyStore.of(ctx).find(mojoExecutionId);
          if (remoteStoreOperationIdRef == null) {
            return;
          }

          eventSink.emit(ctx.getFinishTime(), new MvnBuildCacheRemoteStoreFinished_1_0(
            remoteStoreOperationIdRef.getOperationId(),
            result != null ? result.isStored() : null,
            ExceptionDataStore.of(ctx).recordFailure(failure)
          ));
          break;
        default:
          throw new IllegalStateException(String.format("Unsupported value '%s'.", details.getLocation()));
      }
    });
  }

  private BuildCacheEventCapture() {
  }
}
