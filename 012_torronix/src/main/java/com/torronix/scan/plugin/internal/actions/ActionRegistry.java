/*
 * Collects callbacks for one kind of build scan action and later runs them all against a single
 * input. A shared flag, set when invokeActions starts, makes later addAction calls emit a warning
 * and drop the callback instead of throwing. Each callback's failure is reported and then
 * swallowed, except an Error, which is rethrown after reporting and so skips the callbacks that
 * remain.
 */
package com.torronix.scan.plugin.internal.actions;

import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * Stores a group of actions that can be called with invokeActions().
 *
 * @param <T> type of the action input
 */
public final class ActionRegistry<T> {

    private final ActionStorage<T> storage;

    /**
     * Set on the first invokeActions call and never cleared, so the registry stays closed to new
     * actions from then on.
     */
    private final AtomicBoolean invoked = new AtomicBoolean();

    private final FeedbackReporter reporter;

    private final String actionsType;
    private final boolean logWarnings;

    public ActionRegistry(ActionStorage<T> actionStorage, String actionsType, FeedbackReporter reporter, boolean logWarnings) {
        storage = actionStorage;
        this.reporter = reporter;
        this.actionsType = actionsType;
        this.logWarnings = logWarnings;
    }

    public void addAction(Consumer<? super T> action) {
        if (canAddAction()) {
            storage.add(action);
        }
    }

    private boolean canAddAction() {
        if (invoked.get()) {
            reporter.warn(warningPrefix() + "Adding build scan " + actionsType + " actions is not allowed once their invocation has started. Newly added action wil be ignored.");
            return false;
        }

        return true;
    }

    public void invokeActions(T actionInput) {
        // The flag is raised before iterating, so a running action that calls addAction is refused
        // with a warning rather than joining the current run.
        invoked.set(true);
        storage.getActions().forEach((Consumer<Consumer<? super T>> & Serializable) action -> {
            try {
                action.accept(actionInput);
            } catch (Throwable cause) {
                reporter.error(warningPrefix() + "Error invoking build scan " + actionsType + " action", cause);
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
            }
        });
    }

    private String warningPrefix() {
        // With logWarnings false, messages carry no prefix at all.
        return logWarnings ? "\nWARNING: " : "";
    }

}
