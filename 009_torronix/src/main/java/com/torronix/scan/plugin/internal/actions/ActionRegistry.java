/*
 * Collects callbacks for one kind of build scan action and runs them all against a single input.
 * Actions are kept in an ActionStorage, which is an ActionList unless a storage is passed in. Once
 * execute has started, the invoked flag turns any later add into a logged warning, and that action
 * is dropped. Actions run in the order the storage returns them, and an Exception thrown by one is
 * reported without stopping the rest.
 */
package com.torronix.scan.plugin.internal.actions;

import com.torronix.scan.plugin.internal.logging.FeedbackReporter;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class ActionRegistry<T> {

    private final ActionStorage<T> actions;
    /**
     * Set by the first execute and never cleared, so once closed, registration stays closed for
     * this registry.
     */
    private final AtomicBoolean invoked = new AtomicBoolean();
    private final FeedbackReporter feedbackReporter;
    private final String buildActionsType;
    private final boolean logWarningWord;

    public ActionRegistry(String buildActionsType, FeedbackReporter feedbackReporter, boolean logWarningWord) {
        this(new ActionList<>(), buildActionsType, feedbackReporter, logWarningWord);
    }

    @SuppressWarnings("WeakerAccess")
    public ActionRegistry(ActionStorage<T> storage, String buildActionsType, FeedbackReporter feedbackReporter, boolean logWarningWord) {
        this.actions = storage;
        this.feedbackReporter = feedbackReporter;
        this.buildActionsType = buildActionsType;
        this.logWarningWord = logWarningWord;
    }

    public void add(Consumer<? super T> action) {
        if (canAdd()) {
            actions.add(action);
        }
    }

    private boolean canAdd() {
        if (invoked.get()) {
            feedbackReporter.warn(warningPrefix() + "Adding build scan " + buildActionsType +" actions is not allowed once their invocation has started. Newly added action wil be ignored.");
            return false;
        } else {
            return true;
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void execute(T actionInput) {
        // The flag is raised before iterating, so an add made from inside a running action on this
        // thread is refused and the storage is not changed mid-iteration.
        invoked.set(true);
        actions.getActions().forEach(action -> {
            try {
                action.accept(actionInput);
            } catch (Exception e) {
                feedbackReporter.error(warningPrefix() + "Error invoking build scan " + buildActionsType + " action", e);
            }
        });
    }

    private String warningPrefix() {
        // When logWarningWord is true, messages start on a new line with "WARNING: ". Otherwise
        // they are used as they are.
        return logWarningWord ? "\nWARNING: " : "";
    }
}
