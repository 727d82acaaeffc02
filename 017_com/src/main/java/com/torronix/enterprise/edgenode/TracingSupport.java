/*
 * Wraps work in OpenTelemetry spans and ends each span when the work's result completes, whether
 * that result is a Ratpack Promise, an Armeria HttpResponse, a CompletableFuture or a
 * caller-driven callback. Spans are parented on the current OpenTelemetry context or, failing
 * that, on a Context stored in the current Ratpack execution. Failures mark the span ERROR unless
 * they are cancellation, closed-stream or response-timeout errors, and a synchronous exception
 * from the work ends the span and is rethrown.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.client.ResponseTimeoutException;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.stream.CancelledSubscriptionException;
import com.linecorp.armeria.common.stream.ClosedStreamException;

import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.StatusCode;
import io.opentelemetry.api.trace.Tracer;
import io.opentelemetry.context.Context;
import io.opentelemetry.context.Scope;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import ratpack.exec.Execution;
import ratpack.exec.Promise;
import ratpack.exec.Result;
import ratpack.func.Factory;

public final class TracingSupport {
    private TracingSupport() { }

    /**
     * The span is current only while work builds the promise; it then ends through wiretap when
     * the promise yields its result, or at once if work throws.
     */
    public static <T> Promise<T> traceOperation(Tracer tracer, String spanName, Function<Span, Promise<T>> work) {
        Span span = startSpan2(tracer, spanName);
        try (Scope ignored = span.makeCurrent()) {
            return tracePromise(work.apply(span), span);
        } catch (Exception e) {
            failSpan(span, e);
            throw e;
        }
    }

    public static <T> Promise<T> traceOperationFromSupplier(Tracer tracer, String spanName, Supplier<Promise<T>> work) {
        return traceOperation(tracer, spanName, (span -> work.get()));
    }

    /**
     * The span outlives this call: it ends when the response stream completes, with any completion
     * error recorded.
     */
    public static HttpResponse traceResponse(Tracer tracer, String spanName, Function<Span, HttpResponse> work) {
        Span span = startSpan2(tracer, spanName);
        try (Scope ignored = span.makeCurrent()) {
            HttpResponse result = work.apply(span);
            finishSpanOnCompletion(result, span);
            return result;
        } catch (Exception e) {
            failSpan(span, e);
            throw e;
        }
    }

    public static HttpResponse traceResponseFromSupplier(Tracer tracer, String spanName, Supplier<HttpResponse> work) {
        return traceResponse(tracer, spanName, (span -> work.get()));
    }

    /**
     * Hooks go on the future before work runs, so the span still ends if work completes it
     * synchronously; an exception from work fails the future instead of propagating, which in turn
     * ends the span.
     */
    public static void traceFuture(Tracer tracer, String spanName, CompletableFuture<HttpResponse> future, Consumer<Span> work) {
        Span span = startSpan2(tracer, spanName);
        completeSpanOnFuture(future, span);

        try (Scope ignored = span.makeCurrent()) {
            work.accept(span);
        } catch (Exception e) {
            future.completeExceptionally(e);
        }
    }

    /**
     * Only makes the span current around factory.create; starting and ending the span stay with
     * the caller.
     */
    public static <T> Factory<T> wrapFactory(Span span, Factory<T> factory) {
        return () -> {
            try (Scope ignored = span.makeCurrent()) {
                return factory.create();
            }
        };
    }

    /**
     * The caller ends the span by invoking the supplied consumer with null on success or the
     * error; this method ends it itself only when work throws.
     */
    public static <T> T traceWithCallback(Tracer tracer, String spanName, BiFunction<Span, Consumer<Throwable>, T> work) {
        Span span = startSpan2(tracer, spanName);
        try (Scope ignored = span.makeCurrent()) {
            return work.apply(span, throwable -> finishSpan(span, throwable));
        } catch (Exception e) {
            failSpan(span, e);
            throw e;
        }
    }

    /**
     * An ignorable error is treated like success: the span ends with no exception or status
     * recorded.
     */
    public static void finishSpan(Span span, @Nullable Throwable throwable) {
        if (throwable != null && !isIgnorableError(throwable)) {
            recordFailure(span, throwable);
        }
        span.end();
    }

    public static void recordFailure(Span span, Throwable throwable) {
        if (isIgnorableError(throwable)) {
            return;
        }
        span.recordException(throwable);
        span.setStatus(StatusCode.ERROR);
    }

    public static void endSpan(Span span) {
        span.end();
    }

    public static void failSpan(Span span, Throwable throwable) {
        finishSpan(span, throwable);
    }

    public static void completeSpanOnFuture(CompletableFuture<HttpResponse> future, Span span) {
        // A null response with no error ends the span at once; a real response defers the end to
        // its stream's completion.
        future.handle((response, throwable) -> {
            if (throwable != null) {
                finishSpan(span, throwable);
            } else if (response != null) {
                finishSpanOnCompletion(response, span);
            } else {
                endSpan(span);
            }
            return null;
        });
    }

    // Prefers the current OpenTelemetry context, falling back to the one stored in the current execution
    private static Context currentContext() {
        Context context = Context.current();
        // Reference comparison with the root detects that no context is active on this thread.
        if (context != Context.root()) {
            return context;
        }
        // Without an execution or a stored Context the root is returned, so the span starts a new
        // trace.
        return Execution.currentOpt()
                .flatMap(execution -> execution.maybeGet(Context.class))
                .orElse(context);
    }

    private static void finishSpanFromResult(Result<?> result, Span span) {
        finishSpan(span, result.isError() ? result.getThrowable() : null);
    }

    private static <T> Promise<T> tracePromise(Promise<T> promise, Span span) {
        // wiretap observes the result without changing it, so callers see the same value or error.
        return promise.wiretap(result -> finishSpanFromResult(result, span));
    }

    private static void finishSpanOnCompletion(HttpResponse response, Span span) {
        response.whenComplete().handle((v, throwable) -> {
            finishSpan(span, throwable);
            return null;
        });
    }

    private static boolean isIgnorableError(Throwable throwable) {
        return throwable instanceof CancelledSubscriptionException ||
                throwable instanceof ClosedStreamException ||
                throwable instanceof ResponseTimeoutException;
    }

    private static Span startSpan2(Tracer tracer, String spanName) {
        return tracer.spanBuilder(spanName)
                .setParent(currentContext())
                .startSpan();
    }
}
