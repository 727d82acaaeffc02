/*
 * Extends the MiniProfiler Profiler with helpers for Ratpack's execution model: wrapping promises
 * and operations in steps, naming child profilers for executions, forking child profilers,
 * choosing whether results are stored, starting a session per request, and moving a parent's
 * profiler into a child execution while an upstream runs. Instances come from a ProfilerSource,
 * either the DISABLED one, whose source only yields the no-op NullProfiler, or one built from a
 * ProfilerProvider.
 */
package com.torronix.enterprise.edgenode;

import io.jdev.miniprofiler.ProfileLevel;
import io.jdev.miniprofiler.Profiler;
import io.jdev.miniprofiler.ProfilerProvider;
import io.jdev.miniprofiler.Timing;
import io.jdev.miniprofiler.internal.NullProfiler;
import io.jdev.miniprofiler.ratpack.MiniProfilerRatpackUtil;
import io.jdev.miniprofiler.ratpack.ProfilerStoreOption;
import io.jdev.miniprofiler.ratpack.internal.MiniProfilerRatpackUtilInternal;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import ratpack.exec.Downstream;
import ratpack.exec.ExecSpec;
import ratpack.exec.Execution;
import ratpack.exec.ExecutionRef;
import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Upstream;
import ratpack.func.Action;
import ratpack.func.Function;
import ratpack.handling.Context;

public interface RatpackProfiler extends Profiler {
    RatpackProfiler DISABLED = new AdaptingProfiler(new ProfilerSource() {
        @Override
        public Profiler start(@Nullable UUID id, @Nullable String rootName, @Nullable ProfileLevel level) {
            return NullProfiler.INSTANCE;
        }

        @Override
        public Profiler current() {
            return NullProfiler.INSTANCE;
        }
    });

    @Override
    boolean isActive();

    public RatpackProfiler asProfiler();

    public static RatpackProfiler fromProvider(ProfilerProvider provider) {
        return new AdaptingProfiler(new ProfilerSource() {
            @Override
            public Profiler start(@Nullable UUID id, @Nullable String rootName, @Nullable ProfileLevel level) {
                // A null root name falls back to "root" and a null level to Info.
                return provider.start(id, Optional.ofNullable(rootName).orElse("root"), Optional.ofNullable(level).orElse(ProfileLevel.Info));
            }

            @Override
            public Profiler current() {
                return provider.current();
            }
        });
    }

    default <T> Promise<T> profile(String stepName, Promise<T> promise) {
        return MiniProfilerRatpackUtil.profile(this, stepName, promise);
    }

    default <T> Function<Promise<T>, Promise<T>> profileFunction(String stepName) {
        return promise -> profile(stepName, promise);
    }

    default <T> Function<Operation, Operation> profileOperation(String stepName) {
        // The operation is turned into a promise so the same promise timing applies, then turned
        // back into an operation.
        return operation -> profile(stepName, operation.promise()).operation();
    }

    Action<Execution> executionNamer(Function<? super Execution, String> nameFunction);

    void attachToExecution(Execution originalExecution, String name);

    default Action<Execution> nameExecutions(String prefix) {
        // One counter per namer, shared by every execution it names: prefix "db" gives "db - 0",
        // then "db - 1" and so on.
        AtomicInteger counter = new AtomicInteger();
        return executionNamer(execution -> prefix + " - " + counter.getAndIncrement());
    }

    default <T extends ExecSpec> T forkChild(T execSpec, String forkedExecutionName) {
        return MiniProfilerRatpackUtil.forkChildProfiler(execSpec, forkedExecutionName);
    }

    default void discardResults() {
        // Recorded on the current execution, so this must be called from within a Ratpack
        // execution.
        Execution.current().add(ProfilerStoreOption.class, ProfilerStoreOption.DISCARD_RESULTS);
    }

    default void storeResults() {
        Execution.current().add(ProfilerStoreOption.class, ProfilerStoreOption.STORE_RESULTS);
    }

    void start(@Nullable UUID uuid, @Nullable String rootName, @Nullable ProfileLevel profileLevel);

    default void startRoot() {
        start(null, null, null);
    }

    default void startForRequest() {
        // With a request Context, the session uses the request's UUID as its id and the request
        // URI, with its query separators escaped, as its root name; outside a request it falls
        // back to startRoot.
        Execution.current().maybeGet(Context.class).ifPresentOrElse(context -> {
            UUID requestId = MiniProfilerRatpackUtilInternal.getUUIDRequestId(context);
            String uri = UriEscaper.escapeQuery(context.getRequest().getUri());
            start(requestId, uri, null);
        }, this::startRoot);
    }

    default <T> CompletionStage<T> timeStage(Supplier<String> name, Supplier<CompletionStage<T>> stageSupplier) {
        // When inactive, the step is skipped and the name supplier is never called.
        if (isActive()) {
            Timing timing = step(name.get());
            // The step starts before the stage is obtained and stops when the stage completes,
            // whether normally or exceptionally.
            return stageSupplier.get().whenComplete((o, e) -> timing.stop());
        } else {
            return stageSupplier.get();
        }
    }

    default <T> Upstream<T> profileUpstream(Upstream<? extends T> upstream) {
        return downstream -> {
            Execution current = Execution.current();
            // Must run in an execution forked from another one; otherwise this throws.
            ExecutionRef parentExecutionRef = current.maybeParent().orElseThrow(() -> new IllegalStateException("Execution has no parent"));
            // Without a profiler on the parent, the upstream is connected unchanged.
            parentExecutionRef.maybeGet(Profiler.class).ifPresentOrElse(newProfiler -> {
                Optional<Profiler> currentProfiler = current.maybeGet(Profiler.class);
                // Any profiler the child already holds is removed and kept so it can be put back
                // later.
                currentProfiler.ifPresent(oldProfiler -> current.remove(Profiler.class));
                current.add(Profiler.class, newProfiler);
                // When the downstream closes, the parent's profiler is removed again and the saved
                // one, if any, is restored.
                Downstream<? super T> closingUpstream = downstream.closing(() -> {
                    current.remove(Profiler.class);
                    currentProfiler.ifPresent(oldProfiler -> current.add(Profiler.class, oldProfiler));
                });
                upstream.connect(closingUpstream);
            }, () -> upstream.connect(downstream));
        };
    }
}
