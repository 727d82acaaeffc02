/*
 * Hands Armeria one shared storage that keys the current request context by the Ratpack
 * execution's ref in a concurrent map, and delegates to Armeria's thread-local storage whenever no
 * execution is current. push stores the new context for the execution and returns the one it
 * replaced. pop checks that the context being popped is the stored one, then puts back the context
 * to restore, or removes the entry when there is none. Calls must nest: each pop passes the value
 * its matching push returned.
 */
package com.torronix.app.grpc.server;

import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepName;
import com.linecorp.armeria.common.RequestContext;
import com.linecorp.armeria.common.RequestContextStorage;
import com.linecorp.armeria.common.RequestContextStorageProvider;
import com.linecorp.armeria.common.annotation.Nullable;
import com.linecorp.armeria.internal.common.RequestContextUtil;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.jspecify.annotations.NonNull;

import ratpack.exec.Execution;
import ratpack.exec.ExecutionRef;

/**
 * Armeria storage provider that binds request contexts to the current Ratpack Execution, falling back to
 * thread-local storage when no execution is active.
 */
@KeepName("SPI implementation")
@KeepMethodNames("SPI implementation")
public class RatpackRequestContextStorageProvider implements RequestContextStorageProvider {

    @Override
    public @NonNull RequestContextStorage newStorage() {
        // Every call returns the same enum constant, so every storage Armeria creates shares one
        // map.
        return RatpackRequestContextStorage.INSTANCE;
    }

    enum RatpackRequestContextStorage implements RequestContextStorage {
        INSTANCE;

        /**
         * Holds one entry per execution that has a context pushed; an entry leaves only when pop
         * is given a null context to restore.
         */
        private final Map<ExecutionRef, RequestContext> executionContexts = new ConcurrentHashMap<>();

        private final RequestContextStorage threadLocalStorage = RequestContextStorage.threadLocal();

        @Override
        public @NonNull RequestContextStorage unwrap() {
            return RequestContextStorage.super.unwrap();
        }

        @Nullable
        @Override
        public <T extends RequestContext> T currentOrNull() {
            // Outside an execution the thread-local storage answers; inside one, the result is
            // null until a context has been pushed for it.
            final Execution execution = currentExecution();
            if (execution == null) {
                return threadLocalStorage.currentOrNull();
            }

            @SuppressWarnings("unchecked")
            final T context = (T) executionContexts.get(execution.getRef());
            return context;
        }

        @Override
        public void pop(@NonNull RequestContext current, @Nullable RequestContext toRestore) {
            // Which branch runs depends on the execution current at pop time, so a pop must happen
            // in the same execution, or outside any, as its push.
            final Execution execution = currentExecution();
            if (execution == null) {
                threadLocalStorage.pop(current, toRestore);
            } else {
                popContext(execution, current, toRestore);
            }
        }

        @Nullable
        @Override
        public <T extends RequestContext> T push(@NonNull RequestContext toPush) {
            final Execution execution = currentExecution();
            if (execution == null) {
                return threadLocalStorage.push(toPush);
            } else {
                return pushContext(execution, toPush);
            }
        }

        @Nullable
        private static Execution currentExecution() {
            return Execution.currentOpt().orElse(null);
        }

        private static void popContext(Execution execution, RequestContext current, @Nullable RequestContext toRestore) {
            // The stored context is checked before the map changes, so a wrong pop throws and
            // leaves the entry as it was.
            Objects.requireNonNull(current, "current");

            final ExecutionRef executionKey = execution.getRef();
            final RequestContext context = INSTANCE.executionContexts.get(executionKey);
            // unwrapAll is compared by identity, so a wrapper around the stored context still
            // matches; no entry, or a different context, throws the exception Armeria builds for
            // illegal popping.
            if (context == null || current.unwrapAll() != context.unwrapAll()) {
                throw RequestContextUtil.newIllegalContextPoppingException(current, context);
            }

            if (toRestore != null) {
                INSTANCE.executionContexts.put(executionKey, toRestore);
            } else {
                // Removing rather than storing null is required, since ConcurrentHashMap rejects
                // null values; it also drops executions with no context left.
                INSTANCE.executionContexts.remove(executionKey);
            }
        }

        @Nullable
        @SuppressWarnings("unchecked")
        private static <T extends RequestContext> T pushContext(Execution execution, RequestContext toPush) {
            Objects.requireNonNull(toPush, "toPush");

            final ExecutionRef executionKey = execution.getRef();
            final @Nullable RequestContext context = INSTANCE.executionContexts.get(executionKey);
            // Reading and writing are two separate map calls. Trace: push A returns null, push B
            // returns A, pop(B, A) puts A back, pop(A, null) removes the entry.
            INSTANCE.executionContexts.put(executionKey, toPush);
            return (T) context;
        }

        static int contextCount() {
            // Number of executions that currently hold a context in the map.
            return INSTANCE.executionContexts.size();
        }
    }
}
