/*
 * Turns build-cache operations into scan events by registering listeners for mojo executions and
 * for four cache operation kinds (pack, unpack, load, store). Each start handler takes the
 * enclosing mojo execution from the parent MojoExecutionOperation details and looks up its goal
 * execution id. It then records a per-context cache operation keyed by that execution and emits a
 * started event at ctx.startTime(). The matching complete handler derives the same key, finds that
 * record and emits a finished event at ctx.finishTime() with the same operation id. Load and store
 * further split on a LOCAL/REMOTE value into separate operation records and event types.
 */
package com.torronix.maven.scan.extension.internal.capture.buildcache;

import com.torronix.maven.common.mojo.MojoExecutionOperation;
import com.torronix.maven.scan.extension.internal.capture.exception.ExceptionDataCapture;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionId;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionIdRef;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionIdRefLookup;
import com.torronix.maven.scan.extension.internal.capture.mojo.MojoExecutionIdStore;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalLoadFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalLoadStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalStoreFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheLocalStoreStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCachePackFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCachePackStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteLoadFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteLoadStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteStoreFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheRemoteStoreStarted_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheUnpackFinished_1_0;
import com.torronix.scan.eventmodel.maven.MvnBuildCacheUnpackStarted_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.OperationListenerRegistry;

public final class BuildCacheCapture {

    /**
     * Wires every listener onto the one registry. Each cache handler calls
     * ctx.parent(MojoExecutionOperation.Details.class), so these cache operations are expected to
     * run nested inside a mojo execution operation.
     */
    public static void register(EventSink eventSink, OperationListenerRegistry registry, MojoExecutionIdStore mojoExecutionIdStore) {
        registerMojoExecutionCapture(registry);
        registerCachePackCapture(eventSink, registry, mojoExecutionIdStore);
        registerCacheUnpackCapture(eventSink, registry, mojoExecutionIdStore);
        registerCacheLoadCapture(eventSink, registry, mojoExecutionIdStore);
        registerCacheStoreCapture(eventSink, registry, mojoExecutionIdStore);
    }

    // Records each mojo execution and its result, so the cache operations below can refer to it
    private static void registerMojoExecutionCapture(OperationListenerRegistry registry) {
        // onStart only obtains the MojoExecutionCapture for this context; onResult obtains it
        // again and hands finish the execution's id together with its result.
        registry.forOperation(MojoExecutionOperation.class)
            .onStart((ctx, details) -> MojoExecutionCapture.forContext(ctx))
            .onResult((ctx, details, result) -> MojoExecutionCapture.forContext(ctx).finish(MojoExecutionId.of(details.mojoExecution()), result));
    }

    private static void registerCachePackCapture(EventSink eventSink, OperationListenerRegistry registry, MojoExecutionIdStore mojoExecutionIdStore) {
        registry.forOperation(org.a.b.b.c.a.class)
            .onStart((ctx, details) -> {
                // The key comes from the parent mojo execution, not from this operation's own
                // details; onComplete derives it the same way, which is how the two handlers agree
                // on which pack operation they mean.
                MojoExecutionId mojoExecutionId = MojoExecutionId.of(ctx.parent(MojoExecutionOperation.Details.class).mojoExecution());
                MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdRefLookup.forContext(ctx, mojoExecutionIdStore).find(mojoExecutionId);
                // Without a ref for this execution, no pack operation is recorded and no started
                // event is emitted; the finished event is then guarded only by the null check in
                // onComplete.
                if (mojoExecutionIdRef == null) {
                    return;
                }
                long goalExecutionId = mojoExecutionIdRef.goalExecutionId();
                // start records the pack operation under mojoExecutionId, and its id becomes the
                // operation id in both the started and the finished event; onComplete's find uses
                // the same key.
                long cachePackOperationId = CachePackOperations.forContext(ctx).start(mojoExecutionId, new CacheOperationRequest(details.a(), mojoExecutionId)).id();
                // result unused; called for its side effects
                ExceptionDataCapture.forContext(ctx);
                eventSink.emit(ctx.startTime(), new MvnBuildCachePackStarted_1_0(
                    goalExecutionId,
                    cachePackOperationId,
                    details.a()
                ));
            })
            .onComplete((ctx, details, result, failure) -> {
                MojoExecutionId mojoExecutionId = MojoExecutionId.of(ctx.parent(MojoExecutionOperation.Details.class).mojoExecution());
                // Looks up the pack operation recorded for the same mojo execution; when the
                // lookup yields null, the handler returns without emitting anything.
                CachePackOperations.CachePackOperationRef cachePackOperationIdRef = CachePackOperations.forContext(ctx).find(mojoExecutionId);
                if (cachePackOperationIdRef == null) {
                    return;
                }

                long cachePackOperationId = cachePackOperationIdRef.operationId();

                // result is checked for null before either of its fields is read, so a null result
                // yields null for both, while the failure is passed to capture as is, even when it
                // is null.
                eventSink.emit(ctx.finishTime(), new MvnBuildCachePackFinished_1_0(
                    cachePackOperationId,
                    result != null ? result.a() : null,
                    result != null ? result.b() : null,
                    ExceptionDataCapture.forContext(ctx).capture(failure)
                ));
            });
    }

    private static void registerCacheUnpackCapture(EventSink eventSink, OperationListenerRegistry registry, MojoExecutionIdStore mojoExecutionIdStore) {
        registry.forOperation(org.a.b.b.c.b.class)
            .onStart((ctx, details) -> {
                MojoExecutionId mojoExecutionId = MojoExecutionId.of(ctx.parent(MojoExecutionOperation.Details.class).mojoExecution());
                MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdRefLookup.forContext(ctx, mojoExecutionIdStore).find(mojoExecutionId);
                if (mojoExecutionIdRef == null) {
                    return;
                }
                long goalExecutionId = mojoExecutionIdRef.goalExecutionId();
                // Same pattern as pack, but kept in a separate CacheUnpackOperations record so
                // pack and unpack ids for one mojo execution do not collide.
                long cacheUnpackOperationId = CacheUnpackOperations.forContext(ctx).start(mojoExecutionId, new CacheOperationRequest(details.a(), mojoExecutionId)).id();
                // result unused; called for its side effects
                UnpackedMojoExecutions.forContext(ctx);
                // Unlike the pack event, the unpack started event carries both details.a() and
                // details.b().
                eventSink.emit(ctx.startTime(), new MvnBuildCacheUnpackStarted_1_0(
                    goalExecutionId,
                    cacheUnpackOperationId,
                    details.a(), 
                    details.b()
                ));
            })
            .onComplete((ctx, details, result, failure) -> {
                MojoExecutionId mojoExecutionId = MojoExecutionId.of(ctx.parent(MojoExecutionOperation.Details.class).mojoExecution());
                // Finds the unpack operation started for this mojo execution; a null lookup means
                // no finished event and no mark.
                CacheUnpackOperations.CacheUnpackOperationRef cacheUnpackOperationIdRef = CacheUnpackOperations.forContext(ctx).find(mojoExecutionId);
                if (cacheUnpackOperationIdRef == null) {
                    return;
                }
                long cacheUnpackOperationId = cacheUnpackOperationIdRef.operationId();
                // Only an unpack that completed without failure marks the mojo execution in
                // UnpackedMojoExecutions; a failed unpack still emits its finished event but
                // leaves no mark.
                if (failure == null) {
                    UnpackedMojoExecutions.forContext(ctx).mark(mojoExecutionId);
                }
                eventSink.emit(ctx.finishTime(), new MvnBuildCacheUnpackFinished_1_0(
                    cacheUnpackOperationId,
                    result != null ? result.a() : null,
                    ExceptionDataCapture.forContext(ctx).capture(failure)
                ));
            });
    }

    private static void registerCacheLoadCapture(EventSink eventSink, OperationListenerRegistry registry, MojoExecutionIdStore mojoExecutionIdStore) {
        registry.forOperation(org.a.b.b.c.c.class)
            .onStart((ctx, details) -> {
                MojoExecutionId mojoExecutionId = MojoExecutionId.of(ctx.parent(MojoExecutionOperation.Details.class).mojoExecution());
                MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdRefLookup.forContext(ctx, mojoExecutionIdStore).find(mojoExecutionId);
                if (mojoExecutionIdRef == null) {
                    return;
                }
                long goalExecutionId = mojoExecutionIdRef.goalExecutionId();
                // LOCAL and REMOTE loads are kept in separate operation records and emit different
                // event types; any other value throws IllegalStateException out of this listener.
                switch (details.b()) {
                    case LOCAL:
                        long cacheLocalLoadOperationId = CacheLocalLoadOperations.forContext(ctx).start(mojoExecutionId, new CacheOperationRequest(details.a(), mojoExecutionId)).id();
                        eventSink.emit(ctx.startTime(), new MvnBuildCacheLocalLoadStarted_1_0(
                            goalExecutionId,
                            cacheLocalLoadOperationId,
                            details.a()));
                        break;
                    case REMOTE:
                    	long cacheRemoteLoadOperationId = CacheRemoteLoadOperations.forContext(ctx).start(mojoExecutionId, new CacheOperationRequest(details.a(), mojoExecutionId)).id();
                        eventSink.emit(ctx.startTime(), new MvnBuildCacheRemoteLoadStarted_1_0(
                            goalExecutionId,
                            cacheRemoteLoadOperationId,
                            details.a()));
                        break;
                    default:
                        throw new IllegalStateException(String.format("Unsupported value '%s'.", details.b()));
                }
            })
            .onComplete((ctx, details, result, failure) -> {
                MojoExecutionId mojoExecutionId = MojoExecutionId.of(ctx.parent(MojoExecutionOperation.Details.class).mojoExecution());
                // Switches on the same details.b() value as onStart, so the lookup hits the same
                // record (local or remote) that the start handler wrote to.
                switch (details.b()) {
                    case LOCAL:
                        CacheLocalLoadOperations.CacheLocalLoadOperationRef cacheLocalLoadOperationIdRef = CacheLocalLoadOperations.forContext(ctx).find(mojoExecutionId);
                        if (cacheLocalLoadOperationIdRef == null) {
                            return;
                        }
                        // The third field is read only when result is non-null and result.a() is
                        // true; for example, a result whose a() is false gives (id, false, null,
                        // failure data), and a null result gives (id, null, null, failure data).
                        eventSink.emit(ctx.finishTime(), new MvnBuildCacheLocalLoadFinished_1_0(
                            cacheLocalLoadOperationIdRef.operationId(),
                            result != null ? result.a() : null,
                            result != null && result.a() ? result.b() : null,
                            ExceptionDataCapture.forContext(ctx).capture(failure)));
                        break;
                    case REMOTE:
                    	CacheRemoteLoadOperations.CacheRemoteLoadOperationRef cacheRemoteLoadOperationIdRef = CacheRemoteLoadOperations.forContext(ctx).find(mojoExecutionId);
                        if (cacheRemoteLoadOperationIdRef == null) {
                            return;
                        }
                        // Same field rules as the local case, applied to the remote load record
                        // and event type.
                        eventSink.emit(ctx.finishTime(), new MvnBuildCacheRemoteLoadFinished_1_0(
                            cacheRemoteLoadOperationIdRef.operationId(),
                            result != null ? result.a() : null,
                            result != null && result.a() ? result.b() : null,
                            ExceptionDataCapture.forContext(ctx).capture(failure)));
                        break;
                    default:
                        throw new IllegalStateException(String.format("Unsupported value '%s'.", details.b()));
                }
            });
    }

    private static void registerCacheStoreCapture(EventSink eventSink, OperationListenerRegistry registry, MojoExecutionIdStore mojoExecutionIdStore) {
        registry.forOperation(org.a.b.b.c.d.class)
            .onStart((ctx, details) -> {
				MojoExecutionId mojoExecutionId = MojoExecutionId.of(ctx.parent(MojoExecutionOperation.Details.class).mojoExecution());
                MojoExecutionIdRef mojoExecutionIdRef = MojoExecutionIdRefLookup.forContext(ctx, mojoExecutionIdStore).find(mojoExecutionId);
                if (mojoExecutionIdRef == null) {
                    return;
                }
                long goalExecutionId = mojoExecutionIdRef.goalExecutionId();
                // Store splits on details.c() rather than details.b(), because both started events
                // also carry details.b().
                switch (details.c()) {
                    case LOCAL:
                        long cacheLocalStoreOperationId = CacheLocalStoreOperations.forContext(ctx).start(mojoExecutionId, new CacheOperationRequest(details.a(), mojoExecutionId)).id();
                        eventSink.emit(ctx.startTime(), new MvnBuildCacheLocalStoreStarted_1_0(
                            goalExecutionId,
                            cacheLocalStoreOperationId,
                            details.a(),
                            details.b()));
                        break;
                    case REMOTE:
                        long cacheRemoteStoreOperationId = CacheRemoteStoreOperations.forContext(ctx).start(mojoExecutionId, new CacheOperationRequest(details.a(), mojoExecutionId)).id();
                        eventSink.emit(ctx.startTime(), new MvnBuildCacheRemoteStoreStarted_1_0(
                            goalExecutionId,
                            cacheRemoteStoreOperationId,
                            details.a(),
                            details.b()));
                        break;
                    default:
                        throw new IllegalStateException(String.format("Unsupported value '%s'.", details.c()));
                }
            })
            .onComplete((ctx, details, result, failure) -> {
                MojoExecutionId mojoExecutionId = MojoExecutionId.of(ctx.parent(MojoExecutionOperation.Details.class).mojoExecution());
                // Uses the same details.c() value as onStart so local and remote store operations
                // are found in the records they were started in.
                switch (details.c()) {
                    case LOCAL:
                		CacheLocalStoreOperations.CacheLocalStoreOperationRef cacheLocalStoreOperationIdRef = CacheLocalStoreOperations.forContext(ctx).find(mojoExecutionId);
                        if (cacheLocalStoreOperationIdRef == null) {
                            return;
                        }
                        // Store finished events carry only result.a() besides the operation id and
                        // failure data; a null result gives null.
                        eventSink.emit(ctx.finishTime(), new MvnBuildCacheLocalStoreFinished_1_0(
                            cacheLocalStoreOperationIdRef.operationId(),
                            result != null ? result.a() : null,
                            ExceptionDataCapture.forContext(ctx).capture(failure)));
                        break;
                    case REMOTE:
                		CacheRemoteStoreOperations.CacheRemoteStoreOperationRef cacheRemoteStoreOperationIdRef = CacheRemoteStoreOperations.forContext(ctx).find(mojoExecutionId);
                        if (cacheRemoteStoreOperationIdRef == null) {
                            return;
                        }
                        eventSink.emit(ctx.finishTime(), new MvnBuildCacheRemoteStoreFinished_1_0(
                            cacheRemoteStoreOperationIdRef.operationId(),
                            result != null ? result.a() : null,
                            ExceptionDataCapture.forContext(ctx).capture(failure)));
                        break;
                    default:
                        throw new IllegalStateException(String.format("Unsupported value '%s'.", details.c()));
                }
            });
    }

    /**
     * Not instantiable; register is the only entry point.
     */
    private BuildCacheCapture() {
    }
}
