/*
 * Turns the caching engine's pack, unpack, load and store operations into paired started and
 * finished build scan events, each linked to the goal execution that ran them. Every start handler
 * first derives a MojoExecutionId from the surrounding TaskOutcomes.OutcomeSource. It then
 * resolves the goal's registered id and stores a new per-operation entry keyed by that
 * MojoExecutionId in a store matching the operation kind. The matching completion handler rebuilds
 * the same key, removes the entry and sends the finished event with that entry's id. If no goal id
 * is registered, no entry is created, and the completion handler then finds nothing and sends
 * nothing. Started events go to the logger sink and finished events go to the registry.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.common.result.TaskOutcomes;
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
import com.torronix.scan.plugin.internal.events.EventSink;
import org.caching.engine.internal.operations.BuildCacheLoadOperation;
import org.caching.engine.internal.operations.BuildCachePackOperation;
import org.caching.engine.internal.operations.BuildCacheStoreOperation;
import org.caching.engine.internal.operations.BuildCacheUnpackOperation;

public final class BuildCacheEventCapture {
  /**
   * Registers the TaskOutcomes listener first, then the pack, unpack, load and store listeners.
   * All of them share one MojoExecutionIdStore for resolving goal ids.
   */
  public static void registerBuildCacheListeners(
    EventSink eventSink,
    OperationSubscriber registry,
    MojoExecutionIdStore mojoExecutionIdStore
  ) {
    registerMojoExecutionListener(registry);

    registerCachePackListeners(eventSink, registry, mojoExecutionIdStore);
    registerCacheUnpackListeners(eventSink, registry, mojoExecutionIdStore);

    registerCacheLoadListeners(eventSink, registry, mojoExecutionIdStore);
    registerCacheStoreListeners(eventSink, registry, mojoExecutionIdStore);
  }

  /**
   * The start callback only calls getInstance, which makes sure the per-context result cache
   * exists before the goal runs. On finish, the goal's outcome is recorded under the
   * MojoExecutionId built from the same goal details that the cache listeners use.
   */
  private static void registerMojoExecutionListener(OperationSubscriber registry) {
    registry.listen(TaskOutcomes.class).onStart((ctx, details) ->
      ExecutionResultCache.getInstance(ctx)
    ).onFinish((ctx, details, result) ->
      ExecutionResultCache.getInstance(ctx).record(MojoExecutionId.fromGoalExecution(
        details.getDetails()
      ), result)
    );
  }

  private static void registerCachePackListeners(
    EventSink eventSink,
    OperationSubscriber registry,
    MojoExecutionIdStore store
  ) {
    // A pack operation is assumed to run inside a goal, because the OutcomeSource lookup supplies
    // the details used to build the key. Only one pack entry per MojoExecutionId is held in
    // SessionStore at a time, since the key is the execution id and not the cache key.
    registry.listen(BuildCachePackOperation.class).onStart((ctx, details) -> {
      MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(
        ctx.lookup(TaskOutcomes.OutcomeSource.class).getDetails()
      );
      MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdRegistry.forSession(ctx, store).lookup(mojoExecutionId);
      // If the goal was never registered for this session, no event is sent and no entry is
      // stored, so the completion handler below also stays silent.
      if (mojoExecutionIdRef == null) {
        return;
      }
      long goalExecutionId = mojoExecutionIdRef.id();

      // The stored OperationKey pairs the cache key with the execution, and the id obtained here
      // is the one the finished event later reports.
      long id = SessionStore.get(ctx).createValue(mojoExecutionId, new OperationKey(details.getCacheKey(), mojoExecutionId)).acquireId();

      // Makes sure the exception store exists for this context
      ExceptionDataStore.of(ctx);

      // Carries both ids: the goal's id links the pack to its goal, and the operation id links the
      // later finished event to this start.
      eventSink.send(ctx.getLoggerSink(), new MvnBuildCachePackStarted_1_0(
        goalExecutionId,
        id,
        details.getCacheKey()
      ));
    }).onFailure((ctx, details, result, failure) -> {
      // Rebuilds the same MojoExecutionId from the context so that removeValue finds the entry
      // created at start. Removing it also means a second completion for the same execution finds
      // nothing.
      MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(
        ctx.lookup(TaskOutcomes.OutcomeSource.class).getDetails()
      );
      SessionStore.SessionEntry operationIdRef = SessionStore.get(ctx).removeValue(mojoExecutionId);
      // A null entry means the start handler returned early, so there is no started event to pair
      // with.
      if (operationIdRef == null) {
        return;
      }
      long id = operationIdRef.id();

      // When the result is null, archive size and entry count are sent as null. The failure is
      // passed through the exception store of this context.
      eventSink.send(ctx.getRegistry(), new MvnBuildCachePackFinished_1_0(
        id,
        result != null ? result.getArchiveSize() : null,
        result != null ? result.getArchiveEntryCount() : null,
        ExceptionDataStore.of(ctx).record(failure)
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
        ctx.lookup(TaskOutcomes.OutcomeSource.class).getDetails()
      );
      MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdRegistry.forSession(ctx, store).lookup(mojoExecutionId);
      if (mojoExecutionIdRef == null) {
        return;
      }
      long goalExecutionId = mojoExecutionIdRef.id();

      // Unpack entries live in ArtifactStore, separate from pack entries, so a pack and an unpack
      // for the same execution do not overwrite each other's ids.
      long id = ArtifactStore.get(ctx).createValue(mojoExecutionId, new OperationKey(details.getCacheKey(), mojoExecutionId)).acquireId();

      // Makes sure the tracker exists for this context
      ExecutionTracker.getInstance(ctx);

      eventSink.send(ctx.getLoggerSink(), new MvnBuildCacheUnpackStarted_1_0(
        goalExecutionId,
        id,
        details.getCacheKey(),
        details.getArchiveSize()
      ));
    }).onFailure((ctx, details, result, failure) -> {
      MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(
        ctx.lookup(TaskOutcomes.OutcomeSource.class).getDetails()
      );
      ArtifactStore.ArtifactEntry operationIdRef = ArtifactStore.get(ctx).removeValue(mojoExecutionId);
      if (operationIdRef == null) {
        return;
      }
      long id = operationIdRef.id();

      // The execution is tracked only when completion carries no failure, so a failed unpack never
      // reaches ExecutionTracker.
      if (failure == null) {
        ExecutionTracker.getInstance(ctx).track(mojoExecutionId);
      }

      eventSink.send(ctx.getRegistry(), new MvnBuildCacheUnpackFinished_1_0(
        id,
        result != null ? result.getArchiveEntryCount() : null,
        ExceptionDataStore.of(ctx).record(failure)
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
        ctx.lookup(TaskOutcomes.OutcomeSource.class).getDetails()
      );
      MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdRegistry.forSession(ctx, store).lookup(mojoExecutionId);
      if (mojoExecutionIdRef == null) {
        return;
      }
      long goalExecutionId = mojoExecutionIdRef.id();

      // Local and remote loads are kept in different stores (CompileStore and ReportStore), so
      // both can be open for one execution at once. Any other cache type throws before anything is
      // stored.
      switch (details.getCacheType()) {
        case LOCAL:
          long localLoadOperationId = CompileStore.get(ctx).createValue(
            mojoExecutionId,
            new OperationKey(details.getCacheKey(), mojoExecutionId)
          ).acquireId();

          eventSink.send(ctx.getLoggerSink(), new MvnBuildCacheLocalLoadStarted_1_0(
            goalExecutionId,
            localLoadOperationId,
            details.getCacheKey()
          ));
          break;
        case REMOTE:
          long remoteLoadOperationId = ReportStore.get(ctx).createValue(
            mojoExecutionId,
            new OperationKey(details.getCacheKey(), mojoExecutionId)
          ).acquireId();

          eventSink.send(ctx.getLoggerSink(), new MvnBuildCacheRemoteLoadStarted_1_0(
            goalExecutionId,
            remoteLoadOperationId,
            details.getCacheKey()
          ));
          break;
        default:
          throw new IllegalStateException(String.format("Unsupported value '%s'.", details.getCacheType()));
      }
    }).onFailure((ctx, details, result, failure) -> {
      MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(
        ctx.lookup(TaskOutcomes.OutcomeSource.class).getDetails()
      );

      // The cache type from details must match the one seen at start, because it decides which
      // store the entry is removed from.
      switch (details.getCacheType()) {
        case LOCAL:
          CompileStore.CompileEntry localLoadOperationIdRef = CompileStore.get(ctx).removeValue(mojoExecutionId);
          if (localLoadOperationIdRef == null) {
            return;
          }

          // Archive size is reported only for a hit. For example, a result with isHit false gives
          // hit false and size null, while a null result gives null for both.
          eventSink.send(ctx.getRegistry(), new MvnBuildCacheLocalLoadFinished_1_0(
            localLoadOperationIdRef.id(),
            result != null ? result.isHit() : null,
            result != null && result.isHit() ? result.getArchiveSize() : null,
            ExceptionDataStore.of(ctx).record(failure)
          ));
          break;
        case REMOTE:
          ReportStore.ReportEntry remoteLoadOperationIdRef = ReportStore.get(ctx).removeValue(mojoExecutionId);
          if (remoteLoadOperationIdRef == null) {
            return;
          }

          eventSink.send(ctx.getRegistry(), new MvnBuildCacheRemoteLoadFinished_1_0(
            remoteLoadOperationIdRef.id(),
            result != null ? result.isHit() : null,
            result != null && result.isHit() ? result.getArchiveSize() : null,
            ExceptionDataStore.of(ctx).record(failure)
          ));
          break;
        default:
          throw new IllegalStateException(String.format("Unsupported value '%s'.", details.getCacheType()));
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
        ctx.lookup(TaskOutcomes.OutcomeSource.class).getDetails()
      );
      MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdRegistry.forSession(ctx, store).lookup(mojoExecutionId);
      if (mojoExecutionIdRef == null) {
        return;
      }
      long goalExecutionId = mojoExecutionIdRef.id();

      // Local stores use TestStore and remote stores use DependencyStore, mirroring the load
      // split. Both started events also carry the archive size from details.
      switch (details.getCacheType()) {
        case LOCAL:
          long localStoreOperationId = TestStore.get(ctx).createValue(mojoExecutionId, new OperationKey(details.getCacheKey(), mojoExecutionId)).acquireId();

          eventSink.send(ctx.getLoggerSink(), new MvnBuildCacheLocalStoreStarted_1_0(
            goalExecutionId,
            localStoreOperationId,
            details.getCacheKey(),
            details.getArchiveSize()
          ));
          break;
        case REMOTE:
          long remoteStoreOperationId = DependencyStore.get(ctx).createValue(mojoExecutionId, new OperationKey(details.getCacheKey(), mojoExecutionId)).acquireId();

          eventSink.send(ctx.getLoggerSink(), new MvnBuildCacheRemoteStoreStarted_1_0(
            goalExecutionId,
            remoteStoreOperationId,
            details.getCacheKey(),
            details.getArchiveSize()
          ));
          break;
        default:
          throw new IllegalStateException(String.format("Unsupported value '%s'.", details.getCacheType()));
      }

    }).onFailure((ctx, details, result, failure) -> {
      MojoExecutionId mojoExecutionId = MojoExecutionId.fromGoalExecution(
        ctx.lookup(TaskOutcomes.OutcomeSource.class).getDetails()
      );

      switch (details.getCacheType()) {
        case LOCAL:
          // No entry means the start was skipped for an unregistered goal, so nothing is sent.
          TestStore.TestEntry localStoreOperationIdRef = TestStore.get(ctx).removeValue(mojoExecutionId);
          if (localStoreOperationIdRef == null) {
            return;
          }

          // The stored flag comes from the result and is null when there is no result.
          eventSink.send(ctx.getRegistry(), new MvnBuildCacheLocalStoreFinished_1_0(
            localStoreOperationIdRef.id(),
            result != null ? result.isStored() : null,
            ExceptionDataStore.of(ctx).record(failure)
          ));
          break;
        case REMOTE:
          DependencyStore.DependencyEntry remoteStoreOperationIdRef = DependencyStore.get(ctx).removeValue(mojoExecutionId);
          if (remoteStoreOperationIdRef == null) {
            return;
          }

          eventSink.send(ctx.getRegistry(), new MvnBuildCacheRemoteStoreFinished_1_0(
            remoteStoreOperationIdRef.id(),
            result != null ? result.isStored() : null,
            ExceptionDataStore.of(ctx).record(failure)
          ));
          break;
        default:
          throw new IllegalStateException(String.format("Unsupported value '%s'.", details.getCacheType()));
      }
    });
  }

  private BuildCacheEventCapture() {
  }
}
