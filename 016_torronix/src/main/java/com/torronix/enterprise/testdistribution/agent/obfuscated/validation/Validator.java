/*
 * Gathers validation errors about one subject through chained checks; a failing check adds a
 * rendered ValidationMessage instead of stopping. A validator built with of keeps running later
 * checks after failures. One produced by map from a failed validator has no subject and carries
 * the earlier errors, and checks on it are skipped. Results are read through getOrThrow,
 * throwIfInvalid or toResult, where a Left holds the subject and a Right holds a
 * ValidationException. collectWith gathers many validators at once.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.validation;

import com.torronix.enterprise.testdistribution.agent.obfuscated.preconditions.Preconditions;
import com.torronix.enterprise.testdistribution.agent.obfuscated.util.Either;
import com.torronix.nullability.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Entity to cumulatively perform validations.
 *
 * @param <T> subject type
 */
public final class Validator<T> {

    @Nullable
    private final T subject;
    private final List<ValidationMessage> violations = new ArrayList<>();

    private Validator(T subject) {
        this.subject = subject;
    }

    /**
     * map calls this only when violations exist, so the subject is null and shouldSkip is true for
     * every later check.
     */
    private Validator(List<ValidationMessage> validationMessages) {
        this.subject = null;
        this.violations.addAll(validationMessages);
    }

    public Validator<T> check(Predicate<? super T> check, MessageRenderer<T> errorMessage) {
        if (shouldSkip()) return this;

        if (!check.test(requireSubject())) {
            addError(errorMessage);
        }
        return this;
    }

    public <V> Validator<T> checkAndApply(
        V value,
        Predicate<? super V> check,
        BiConsumer<T, V> applicator,
        MessageRenderer<V> errorMessage
    ) {
        if (shouldSkip()) return this;

        if (!check.test(value)) {
            addError(errorMessage, value);
        } else {
            // The applicator runs only when the check passed, so the subject never receives the
            // invalid value.
            applicator.accept(requireSubject(), value);
        }
        return this;
    }

    public <V> Validator<T> validateWith(Validator<V> value, BiConsumer<T, V> applicator) {
        if (shouldSkip()) return this;

        // On success the nested subject is applied to this subject. On failure its messages are
        // appended here and the applicator is not called.
        value.toResult().accept(
            v -> applicator.accept(requireSubject(), v),
            v -> violations.addAll(v.getViolations())
        );
        return this;
    }

    public <V> Validator<T> checkField(Function<T, V> fieldGetter, Predicate<? super V> check, MessageRenderer<V> errorMessage) {
        if (shouldSkip()) return this;

        // The getter runs on the subject, and its result, not the subject, goes to the check and
        // to the message renderer.
        V fieldValue = fieldGetter.apply(requireSubject());

        if (!check.test(fieldValue)) {
            addError(errorMessage, fieldValue);
        }
        return this;
    }

    public Validator<T> checkNotNullField(Function<T, ?> fieldGetter, MessageRenderer<T> errorMessage) {
        if (shouldSkip()) return this;

        if (fieldGetter.apply(requireSubject()) == null) {
            addError(errorMessage);
        }
        return this;
    }

    public Validator<T> checkCondition(boolean condition, MessageRenderer<T> errorMessage) {
        if (shouldSkip()) return this;

        if (!condition) {
            addError(errorMessage);
        }
        return this;
    }

    /**
     * With a custom provider the exception gets one summarized message. The no-argument form below
     * throws ValidationException with the individual messages instead.
     */
    public void throwIfInvalid(Function<ValidationMessage, RuntimeException> exceptionProvider) {
        if (!violations.isEmpty()) {
            throw exceptionProvider.apply(ValidationMessage.summarize(violations));
        }
    }

    public void throwIfInvalid() {
        if (!violations.isEmpty()) {
            throw new ValidationException(violations);
        }
    }

    public T getOrThrow(Function<ValidationMessage, RuntimeException> exceptionProvider) {
        throwIfInvalid(exceptionProvider);
        return requireSubject();
    }

    public T getOrThrow() {
        throwIfInvalid();
        return requireSubject();
    }

    public <N> Validator<N> map(Function<T, N> transformer) {
        // With no errors the subject is transformed into a new validator. Otherwise the
        // transformer is not called and the errors carry over: of(s).check(failing, m).map(f)
        // yields a validator with no subject and one error, and its checks are then skipped.
        return violations.isEmpty()
            ? new Validator<>(transformer.apply(requireSubject()))
            : new Validator<>(violations);
    }

    private boolean shouldSkip() {
        // Skips only when there is no subject and errors were already recorded, which is the state
        // map builds after a failure. A null subject with no errors goes on to requireSubject.
        return subject == null && !violations.isEmpty();
    }

    private T requireSubject() {
        return Preconditions.requireNonNull(subject, () -> "Invalid validation state: subject is null");
    }

    public Either<T, ValidationException> toResult() {
        if (!violations.isEmpty()) {
            return Either.right(new ValidationException(violations));
        }
        return Either.left(requireSubject());
    }

    public static <T> Validator<T> of(T subject) {
        return new Validator<>(Preconditions.requireNonNull(subject));
    }

    public static <C extends Collection<Validator<R>>, R> List<R> collectAll(C validations) {
        return collectWith(validations.stream(), Collectors.toList());
    }

    public static <R, A, T> R collectWith(
        Stream<Validator<T>> validations,
        Collector<? super T, A, R> collector
    ) {
        A a = collector.supplier().get();
        BiConsumer<A, ? super T> accumulator = collector.accumulator();
        Consumer<T> elementConsumer = (T t) -> accumulator.accept(a, t);
        List<ValidationException> failures = new ArrayList<>();

        // Every validator is turned into a result and consumed, even after a failure, so all
        // errors across the stream are reported together.
        validations
            .map(Validator::toResult)
            .forEach(validation ->
                validation.accept(elementConsumer, failures::add));

        // Any failure discards the partial container and throws one ValidationException with all
        // messages flattened in stream order. The finisher runs only when every validator
        // succeeded.
        if (!failures.isEmpty()) {
            throw new ValidationException(
                failures.stream()
                    .map(ValidationException::getViolations)
                    .flatMap(Collection::stream)
                    .collect(Collectors.toList())
            );
        }
        return collector.finisher().apply(a);
    }

    private void addError(MessageRenderer<T> errorMessage) {
        addError(errorMessage, requireSubject());
    }

    private <V> void addError(MessageRenderer<V> errorMessage, V value) {
        violations.add(new ValidationMessage(
            safeRender(errorMessage, value))
        );
    }

    private static <V> String safeRender(MessageRenderer<V> errorMessage, V value) {
        // A renderer that throws must not break validation, so its failure becomes fixed fallback
        // text.
        try {
            return errorMessage.renderMessage(value);
        } catch (Exception e) {
            return "No message available";
        }
    }

    @FunctionalInterface
    public interface MessageRenderer<T> {
        String renderMessage(T value) throws Exception;
    }
}
