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

/**
 * Helpers for creating OpenTelemetry spans around promises, responses and futures.
 * <p>
 * New spans are parented under the current context or, if that is the root context, under the
 * {@link Context} stored in the current Ratpack {@link Execution}.
 */
public final class Tracing {

    private Tracing() {
    }

    /**
     * Runs {@code work} inside a span and ends the span when the returned promise completes,
     * recording a failure as an error.
     */
    public static <T> Promise<T> traceAsync(Tracer tracer, String spanName, Function<Span, Promise<T>> work) {
        Span span = startSpan(tracer, spanName);
        // While work runs, the span is current, so spans it starts become children. A synchronous
        // throw ends the span with an error and is rethrown. Otherwise the wiretap ends the span
        // when the promise completes.
        try (Scope scope = span.makeCurrent()) {
            return wiretapSpan(work.apply(span), span);
        } catch (Exception t) {
            failSpan(span, t);
            throw t;
        }
    }

    /**
     * Like {@link #traceAsync(Tracer, String, Function)}, for work that doesn't need the span.
     */
    public static <T> Promise<T> traceAsyncSupplier(Tracer tracer, String spanName, Supplier<Promise<T>> work) {
        return traceAsync(tracer, spanName, span -> work.get());
    }

    /**
     * Runs {@code work} inside a span and ends the span when the returned {@link HttpResponse}
     * completes.
     */
    public static HttpResponse traceResponse(Tracer tracer, String spanName, Function<Span, HttpResponse> work) {
        Span span = startSpan(tracer, spanName);
        try (Scope scope = span.makeCurrent()) {
            HttpResponse response = work.apply(span);
            // The end is registered before the response is returned, so the span closes only when
            // the response stream finishes.
            endWhenComplete(response, span);
            return response;
        } catch (Exception t) {
            failSpan(span, t);
            throw t;
        }
    }

    /**
     * Like {@link #traceResponse(Tracer, String, Function)}, for work that doesn't need the span.
     */
    public static HttpResponse traceResponseSupplier(Tracer tracer, String spanName, Supplier<HttpResponse> work) {
        return traceResponse(tracer, spanName, span -> work.get());
    }

    /**
     * Runs {@code work} inside a span that ends once {@code future} and the response it holds
     * complete. An exception thrown by {@code work} completes the future exceptionally.
     */
    public static void traceFuture(Tracer tracer, String spanName, CompletableFuture<HttpResponse> future, Consumer<Span> work) {
        Span span = startSpan(tracer, spanName);
        // This is registered before work runs, so an exception that completes the future
        // exceptionally still ends the span.
        endWhenDone(future, span);
        try (Scope scope = span.makeCurrent()) {
            work.accept(span);
        } catch (Exception t) {
            // The exception is not rethrown. Callers see it only through the future.
            future.completeExceptionally(t);
        }
    }

    /**
     * Wraps {@code factory} so that it runs with {@code span}'s context current.
     */
    public static <T> Factory<T> wrapFactory(Span span, Factory<T> factory) {
        return () -> {
            // Closing the scope after create returns restores the previous current context.
            try (Scope scope = span.makeCurrent()) {
                return factory.create();
            }
        };
    }

    /**
     * Runs {@code work} inside a span and returns its value. {@code work} receives a callback that
     * ends the span, recording the given throwable as an error if it isn't null.
     */
    public static <T> T traceWithErrorHandler(Tracer tracer, String spanName, BiFunction<Span, Consumer<Throwable>, T> work) {
        Span span = startSpan(tracer, spanName);
        try (Scope scope = span.makeCurrent()) {
            // On success the span stays open until work calls the callback. Only a thrown
            // exception ends it here.
            return work.apply(span, t -> endSpan(span, t));
        } catch (Exception t) {
            failSpan(span, t);
            throw t;
        }
    }

    public static void endSpan(Span span, @Nullable Throwable throwable) {
        // Benign errors end the span without an error status, the same as success.
        if (throwable == null || isBenignError(throwable)) {
            span.end();
        } else {
            span.recordException(throwable);
            span.setStatus(StatusCode.ERROR);
            span.end();
        }
    }

    /**
     * This does not end the span. The caller still has to end it.
     */
    public static void recordError(Span span, Throwable error) {
        if (isBenignError(error)) {
            return;
        }
        span.recordException(error);
        span.setStatus(StatusCode.ERROR);
    }

    public static void endSpanOk(Span span) {
        span.end();
    }

    public static void failSpan(Span span, Throwable throwable) {
        endSpan(span, throwable);
    }

    public static void endWhenDone(CompletableFuture<HttpResponse> future, Span span) {
        // A null response without an exception ends the span as OK. A non-null response keeps it
        // open until the response completes.
        future.handle((response, t) -> {
            if (t != null) {
                endSpan(span, t);
            } else if (response != null) {
                endWhenComplete(response, span);
            } else {
                endSpanOk(span);
            }
            return null;
        });
    }

    private static Context currentContext() {
        Context context = Context.current();
        // This is an identity comparison with the root context.
        if (context != Context.root()) {
            return context;
        }
        // If there is no execution, or none has a stored Context, the root is used and the new
        // span has no parent.
        return Execution.currentOpt()
            .flatMap(execution -> execution.maybeGet(Context.class))
            .orElse(context);
    }

    private static void endFromResult(Result<?> result, Span span) {
        endSpan(span, result.isError() ? result.getThrowable() : null);
    }

    private static <T> Promise<T> wiretapSpan(Promise<T> promise, Span span) {
        return promise.wiretap(result -> endFromResult(result, span));
    }

    private static void endWhenComplete(HttpResponse response, Span span) {
        // t is null on normal completion, which ends the span as OK.
        response.whenComplete().handle((ignored, t) -> {
            endSpan(span, t);
            return null;
        });
    }

    // Cancellations, closed streams and response timeouts are not recorded as span errors.
    private static boolean isBenignError(Throwable throwable) {
        return throwable instanceof CancelledSubscriptionException ||
            throwable instanceof ClosedStreamException ||
            throwable instanceof ResponseTimeoutException;
    }

    private static Span startSpan(Tracer tracer, String spanName) {
        return tracer.spanBuilder(spanName).setParent(currentContext()).startSpan();
    }
}
