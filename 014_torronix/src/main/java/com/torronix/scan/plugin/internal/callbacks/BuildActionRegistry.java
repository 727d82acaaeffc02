/*
 * Collects callbacks of one kind into a storage and runs them all against a single input,
 * optionally passing each result to a collector. Actions with no result are adapted to functions
 * that return null, so both kinds share one storage. Invocation sets a one-way flag first, and any
 * later add is refused with a warning, so callbacks must be registered before the first invoke.
 */
package com.torronix.scan.plugin.internal.callbacks;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Function;

public final class BuildActionRegistry<T, R> {

    private final CallbackStorage<T, R> storage;
    /**
     * One-way flag shared by the add and invoke paths; being atomic, a value set by invoke on one
     * thread is seen by an add on another without locking.
     */
    private final AtomicBoolean invoked = new AtomicBoolean();
    private final FeedbackReporter feedbackReporter;
    private final String actionsType;
    /**
     * When true, warnings and errors begin with a newline and 'WARNING: '.
     */
    private final boolean logWarningWord;

    public BuildActionRegistry(CallbackStorage<T, R> storage, String buildActionsType, FeedbackReporter feedbackReporter, boolean logWarningWord) {
        this.storage = storage;
        this.feedbackReporter = feedbackReporter;
        this.actionsType = buildActionsType;
        this.logWarningWord = logWarningWord;
    }

    public boolean isEmpty() {
        return storage.isEmpty();
    }

    public void addAction(Consumer<? super T> action) {
        addFunction(toFunction(action));
    }

    public void addFunction(Function<? super T, ? extends R> action) {
        if (canAddAction()) {
            storage.addCallback(action);
        }
    }

    private boolean canAddAction() {
        if (invoked.get()) {
            feedbackReporter.warn(warningPrefix() + "Adding build scan " + actionsType + " actions is not allowed once their invocation has started. Newly added action will be ignored.");
            return false;
        }
        return true;
    }

    public void invoke(T actionInput) {
        // Results are thrown away by a collector that does nothing.
        invokeWithCollector(actionInput, new Consumer<R>() {
            @Override
            public void accept(R r) {
            }
        });
    }

    public void invokeWithCollector(T actionInput, Consumer<R> resultCollector) {
        invoked.set(true);
        storage.getCallbacks().forEach(new Consumer<Function<? super T, ? extends R>>() {
            @Override
            public void accept(Function<? super T, ? extends R> callback) {
                // A failing callback is reported and the loop moves on to the next one; only an
                // Error is rethrown, which stops the remaining callbacks.
                try {
                    resultCollector.accept(callback.apply(actionInput));
                } catch (Throwable e) {
                    feedbackReporter.error(warningPrefix() + "Error invoking build scan " + actionsType + " action", e);
                    if (e instanceof Error) {
                        throw e;
                    }
                }
            }
        });
    }

    private String warningPrefix() {
        return logWarningWord ? "\nWARNING: " : "";
    }

    private static <T, R> Function<T, R> toFunction(Consumer<? super T> action) {
        return new Function<T, R>() {
            @Override
            public R apply(T input) {
                action.accept(input);
                // Always returns null, so a collector passed to invokeWithCollector receives null
                // for each action added through addAction.
                return null;
            }
        };
    }
}
