/*
 * Supplies Armeria's request-context storage so that the current RequestContext follows a Ratpack
 * execution rather than a thread. Inside an execution, push, pop and currentOrNull read and write
 * the RequestContext entry in that execution's registry. Outside any execution, each call falls
 * through to Armeria's thread-local storage. newStorage always returns the single enum instance,
 * so every caller shares it.
 */
package com.torronix.app.grpc.server;

import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepName;
import com.linecorp.armeria.common.RequestContext;
import com.linecorp.armeria.common.RequestContextStorage;
import com.linecorp.armeria.common.RequestContextStorageProvider;
import com.linecorp.armeria.common.annotation.Nullable;
import com.linecorp.armeria.internal.common.RequestContextUtil;

import java.util.Objects;

import ratpack.exec.Execution;

@KeepName("SPI implementation")
@KeepMethodNames("SPI implementation")
public class RatpackRequestContextStorageProvider implements RequestContextStorageProvider {

    @Override
    public RequestContextStorage newStorage() {
        return RatpackStorage.INSTANCE;
    }

    enum RatpackStorage implements RequestContextStorage {
        INSTANCE;

        /**
         * Used only when Execution.currentOpt() is empty, such as on threads not running a Ratpack
         * execution.
         */
        private final RequestContextStorage threadLocalStorage = RequestContextStorage.threadLocal();

        @Override
        public RequestContextStorage unwrap() {
            return RequestContextStorage.super.unwrap();
        }

        @Override
        @Nullable
        public <T extends RequestContext> T currentOrNull() {
            // The execution is looked up on every call, so a context pushed inside an execution is
            // not seen through the thread-local fallback, and the reverse.
            Execution execution = currentExecution();
            if (execution == null) {
                return threadLocalStorage.currentOrNull();
            }
            return currentRequestContext(execution);
        }

        @Override
        public void pop(RequestContext current, @Nullable RequestContext toRestore) {
            Execution execution = currentExecution();
            if (execution == null) {
                threadLocalStorage.pop(current, toRestore);
                return;
            }
            restoreContext(execution, current, toRestore);
        }

        @Override
        @Nullable
        public <T extends RequestContext> T push(RequestContext toPush) {
            Execution execution = currentExecution();
            if (execution == null) {
                return threadLocalStorage.push(toPush);
            }
            return pushContext(execution, toPush);
        }

        /**
         * Maps an empty Optional to null so the three public methods can branch on it.
         */
        private static @Nullable Execution currentExecution() {
            return Execution.currentOpt().orElse(null);
        }

        @Nullable
        @SuppressWarnings("unchecked")
        private static <T extends RequestContext> T currentRequestContext(Execution execution) {
            return (T) execution.maybeGet(RequestContext.class).orElse(null);
        }

        /**
         * Popping requires that the context being removed is the one currently stored. The check
         * compares unwrapAll() results by identity, so wrapped contexts still match. An empty slot
         * or a mismatch throws Armeria's illegal-popping exception. After the check the slot is
         * overwritten with toRestore.
         */
        private static void restoreContext(Execution execution, RequestContext current, @Nullable RequestContext toRestore) {
            Objects.requireNonNull(current, "current");
            RequestContext context = currentRequestContext(execution);
            if (context == null || current.unwrapAll() != context.unwrapAll()) {
                throw RequestContextUtil.newIllegalContextPoppingException(current, context);
            }
            execution.add(RequestContext.class, toRestore);
        }

        @Nullable
        @SuppressWarnings("unchecked")
        private static <T extends RequestContext> T pushContext(Execution execution, RequestContext toPush) {
            Objects.requireNonNull(toPush, "toPush");
            @Nullable RequestContext context = currentRequestContext(execution);
            execution.add(toPush);
            return (T) context;
        }
    }

}
