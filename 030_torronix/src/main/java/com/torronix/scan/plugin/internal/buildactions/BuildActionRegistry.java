package com.torronix.scan.plugin.internal.buildactions;

import com.torronix.annotations.Nullable;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Holds actions for one build scan phase; registrations made after invocation begins are rejected
 * with a warning.
 */
public final class BuildActionRegistry<T, R> {
    private final ActionStorage<T, R> storage;

    private final AtomicBoolean invoked = new AtomicBoolean();
    private final FeedbackReporter feedbackReporter;
    private final String buildActionsType;
    private final boolean logWarningWord;

    public BuildActionRegistry(String buildActionsType, FeedbackReporter feedbackReporter, boolean logWarningWord) {
        this(new ListActionStorage<>(), buildActionsType, feedbackReporter, logWarningWord);
    }

    public BuildActionRegistry(ActionStorage<T, R> actionStorage, String buildActionsType, FeedbackReporter feedbackReporter, boolean logWarningWord) {
        this.storage = actionStorage;
        this.feedbackReporter = feedbackReporter;
        this.buildActionsType = buildActionsType;
        this.logWarningWord = logWarningWord;
    }

    /**
     * Add build action to the build action registry.
     *
     * @param action The action to register
     */
    public void addAction(Consumer<? super T> action) {
        addFunction(toFunction(action));
    }

    /**
     * Add build function to the build action registry.
     *
     * @param action The function to register
     */
    public void addFunction(Function<? super T, ? extends R> action) {
        if (canAddAction()) {
            this.storage.addCallback(action);
        }
    }

    private boolean canAddAction() {
        // Actions added concurrently with the start of invoke may still be accepted, since the
        // check and the add are not atomic.
        if (invoked.get()) {
            feedbackReporter.warn(warningPrefix() + "Adding build scan " + buildActionsType + " actions is not allowed once their invocation has started. Newly added action will be ignored.");
            return false;
        }
        return true;
    }

    /**
     * Executes all registered build actions in the build action registry
     *
     * @param t The input passed to each action
     */
    public void invoke(T t) {
        invoke(t, c -> {
        });
    }

    /**
     * Executes all registered build actions in the build action registry and collects the results
     *
     * @param t         The input passed to each action
     * @param collector Receives the result of each action
     */
    public void invoke(T t, Consumer<R> collector) {
        // Set before reading callbacks so later registrations are refused instead of silently
        // missed.
        invoked.set(true);
        this.storage.getCallbacks().forEach(action -> {
            try {
                R apply = action.apply(t);
                collector.accept(apply);
            } catch (Throwable e) {
                this.feedbackReporter.error(warningPrefix() + "Error invoking build scan " + buildActionsType + " action", e);
                if (e instanceof Error) {
                    throw ((Error) e);
                }
            }
        });
    }

    private String warningPrefix() {
        return logWarningWord ? "\nWARNING: " : "";
    }

    /**
     * Adapts a consumer so it can share the function storage; its result is always null, passed on
     * to the collector.
     */
    private static <T, R> Function<T, R> toFunction(Consumer<? super T> action) {
        return new Function<T, R>() {
            @Override
            @Nullable
            public R apply(T value) {
                action.accept(value);
                return null;
            }
        };
    }
}
