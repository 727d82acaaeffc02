/*
 * Fluent checker that applies getter and predicate pairs to one subject and records a message for
 * each failed check. Callers start with of, chain check calls and end with throwIfInvalid. Checks
 * do not throw on failure, so all failures are reported together in one exception. A renderer that
 * fails is replaced by fixed text, so the failure itself is still recorded.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.validation;

import com.torronix.enterprise.testdistribution.worker.obfuscated.preconditions.Preconditions;
import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public final class Validator<T> {

    /**
     * May throw checked exceptions; renderSafely catches them.
     */
    @FunctionalInterface
    public interface MessageRenderer<T> {
        String renderMessage(T value) throws Exception;
    }

    // This can only be null when messages is populated
    @Nullable
    private final T subject;
    private final List<ValidationMessage> messages = new ArrayList<>();

    private Validator(T subject) {
        this.subject = subject;
    }

    public <V> Validator<T> check(
        Function<T, V> getter,
        Predicate<? super V> constraint,
        MessageRenderer<V> messageRenderer
    ) {
        if (isFailed()) {
            return this;
        }
        // The getter may return null, and the predicate receives that value as it is.
        @Nullable V value = getter.apply(requireSubject());
        if (!constraint.test(value)) {
            addMessage(messageRenderer, value);
        }
        return this;
    }

    /**
     * Does nothing when every check passed. Otherwise the provider gets the combined message, such
     * as "Validation failed with 2 errors:" followed by both lines, and the exception it returns
     * is thrown.
     */
    public void throwIfInvalid(Function<ValidationMessage, RuntimeException> exceptionProvider) {
        if (!messages.isEmpty()) {
            throw exceptionProvider.apply(ValidationMessage.combine(messages));
        }
    }

    private boolean isFailed() {
        return subject == null && !messages.isEmpty();
    }

    private T requireSubject() {
        return Preconditions.requireNonNull(
            subject,
            () -> "Invalid validation state: subject is null"
        );
    }

    public static <T> Validator<T> of(T subject) {
        return new Validator<>(Preconditions.requireNonNull(subject));
    }

    private <V> void addMessage(MessageRenderer<V> messageRenderer, V actual) {
        messages.add(
            new ValidationMessage(
                renderSafely(messageRenderer, actual)
            )
        );
    }

    /**
     * Any Exception from the renderer gives placeholder text instead of propagating, so the
     * message is still added; Errors are not caught.
     */
    private static <V> String renderSafely(MessageRenderer<V> messageRenderer, V actual) {
        try {
            return messageRenderer.renderMessage(actual);
        } catch (Exception e) {
            return "No message available";
        }
    }
}
