/*
 * Collects callbacks of one kind and runs them all with a shared input, refusing registrations
 * made once an invocation has begun. Callbacks live in a ListenerStorage, and invoke walks a
 * snapshot of it, so the storage is not read while actions run. Rejections and action failures go
 * to the FeedbackReporter, with an optional warning marker in front.
 */
package com.torronix.scan.plugin.internal.actions;

import com.torronix.scan.plugin.internal.logging.FeedbackReporter;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

public final class BuildActionRegistry<T> {

    private final ListenerStorage<T> storage;

    /**
     * Set at the start of invoke and never cleared, so after the first invoke every addAction is
     * refused, including one made from inside a running action.
     */
    private final AtomicBoolean invoked = new AtomicBoolean();

    private final FeedbackReporter feedbackReporter;
    private final String buildActionsType;
    private final boolean logWarningWord;

    public BuildActionRegistry(
        ListenerStorage<T> storage,
        String buildActionsType,
        FeedbackReporter feedbackReporter,
        boolean logWarningWord
    ) {
        this.storage = storage;
        this.feedbackReporter = feedbackReporter;
        this.buildActionsType = buildActionsType;
        this.logWarningWord = logWarningWord;
    }

    public void addAction(Consumer<? super T> action) {
        if (isAddingAllowed()) {
            storage.addCallback(action);
        }
    }

    private boolean isAddingAllowed() {
        if (invoked.get()) {
            feedbackReporter.warn(
                warningPrefix() +
                    "Adding build scan " + buildActionsType + " actions is not allowed once their invocation has started. " +
                    "Newly added action wil be ignored."
            );
            return false;
        } else {
            return true;
        }
    }

    public void invoke(final T actionInput) {
        invoked.set(true);
        for (final Consumer<? super T> action : storage.snapshot()) {
            try {
                action.accept(actionInput);
            } catch (Throwable thrown) {
                feedbackReporter.error(
                    warningPrefix() + "Error invoking build scan " + buildActionsType + " action",
                    thrown
                );
                if (thrown instanceof Error) {
                    // Errors are reported and then rethrown
                    throw (Error) thrown;
                }
            }
        }
    }

    private String warningPrefix() {
        // With logWarningWord true a message gets a newline and "WARNING: " in front of it; with
        // false the text is left unchanged.
        return logWarningWord ? "\nWARNING: " : "";
    }

}
