/*
 * Collects validation messages about one subject through chained checks, then turns them into an
 * exception, the subject, or an Either. Each failing check adds a formatted message, and nested
 * validators for fields or list items pass their messages up with a field-name prefix. A validator
 * with a subject still runs every later check after a failure, so all problems are reported
 * together. Only a subject-less validator, which map2 builds from an invalid one, skips further
 * checks. combine and collect2 merge many validators into one result or one exception.
 */
package com.torronix.enterprise.edgenode;

import static com.torronix.enterprise.edgenode.Checks.checkNotNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Validator2<T> {

    private final @Nullable2 T subject;
    /**
     * Messages in the order the checks failed, including prefixed ones from nested validators.
     */
    private final List<ValidationMessage> messages = new ArrayList<>();

    private Validator2(T subject) {
        this.subject = subject;
    }

    private Validator2(List<ValidationMessage> validationMessages) {
        this.subject = null;
        this.messages.addAll(validationMessages);
    }

    /**
     * The predicate receives the subject; on failure the message is formatted with the subject.
     */
    public Validator2<T> satisfies(Predicate<? super T> check, ErrorMessage<T> errorMessage) {
        if (isFailed()) {
            return this;
        }
        if (!check.test(requireSubject())) {
            addError(errorMessage);
        }
        return this;
    }

    public <V> Validator2<T> checkAndApply(V value, Predicate<? super V> check, BiConsumer<T, V> applicator, ErrorMessage<V> errorMessage) {
        if (isFailed()) {
            return this;
        }
        if (!check.test(value)) {
            addError(errorMessage, value);
        } else {
            // The applicator runs only when the check passes, so it never receives invalid values.
            applicator.accept(requireSubject(), value);
        }
        return this;
    }

    /**
     * A valid inner validator's subject goes to the applicator; an invalid one's messages are
     * copied in without any field prefix.
     */
    public <V> Validator2<T> applyValidation(Validator2<V> value, BiConsumer<T, V> applicator) {
        if (isFailed()) {
            return this;
        }
        value.toResult().accept(
            (o) -> {
                applicator.accept(requireSubject(), o);
            },
            (exception) -> {
                messages.addAll(exception.getMessages());
            }
        );
        return this;
    }

    /**
     * The check and the message both receive the field value, which may be null.
     */
    public <V> Validator2<T> checkField(Function<T, V> fieldGetter, Predicate<@Nullable2 ? super V> check, ErrorMessage<V> errorMessage) {
        if (isFailed()) {
            return this;
        }
        V value = fieldGetter.apply(requireSubject());
        if (!check.test(value)) {
            addError(errorMessage, value);
        }
        return this;
    }

    /**
     * Unlike checkField, this formats the error message with the whole subject, not the null
     * field.
     */
    public Validator2<T> notNull(Function<T, @Nullable2 ?> fieldGetter, ErrorMessage<T> errorMessage) {
        if (isFailed()) {
            return this;
        }
        if (fieldGetter.apply(requireSubject()) == null) {
            addError(errorMessage);
        }
        return this;
    }

    /**
     * A null field is skipped silently. Otherwise sub-validator failures come back prefixed, for
     * example "port: must be positive" when fieldName is port.
     */
    public <I> Validator2<T> validateField(Function<T, I> fieldGetter, String fieldName, Consumer<Validator2<I>> subValidator) {
        if (isFailed()) {
            return this;
        }
        I value = fieldGetter.apply(requireSubject());
        if (value == null) {
            return this;
        }
        validateSub(() -> fieldName, subValidator, value);
        return this;
    }

    public <I> Validator2<T> validateItems(Function<T, ? extends Iterable<I>> fieldGetter, IntFunction<String> fieldNamer, Consumer<Validator2<I>> subValidator) {
        if (isFailed()) {
            return this;
        }
        Iterable<I> iterable = fieldGetter.apply(requireSubject());
        if (iterable == null) {
            return this;
        }
        // A one-element array lets the lambda read the index while the loop advances it; the namer
        // is called only for items with errors, so an item at position 1 is named by
        // fieldNamer.apply(1).
        final int[] index = {0};
        for (I item : iterable) {
            validateSub(() -> fieldNamer.apply(index[0]), subValidator, item);
            index[0]++;
        }
        return this;
    }

    /**
     * The caller computes the condition before this call, even when the validator then skips it.
     */
    public Validator2<T> ensure(boolean condition, ErrorMessage<T> errorMessage) {
        if (isFailed()) {
            return this;
        }
        if (!condition) {
            addError(errorMessage);
        }
        return this;
    }

    /**
     * The provider gets one summarized message rather than the list.
     */
    public void throwIfInvalid(Function<ValidationMessage, RuntimeException> exceptionProvider) {
        if (!messages.isEmpty()) {
            throw exceptionProvider.apply(ValidationMessage.summarize(messages));
        }
    }

    public void throwIfInvalid() {
        if (!messages.isEmpty()) {
            throw new ValidationException2(messages);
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

    public <N> Validator2<N> map2(Function<T, N> transformer) {
        // An invalid validator hands its messages to a subject-less validator and never calls the
        // transformer.
        return messages.isEmpty() ? new Validator2<>(transformer.apply(requireSubject())) : new Validator2<>(messages);
    }

    private boolean isFailed() {
        return subject == null && !messages.isEmpty();
    }

    private T requireSubject() {
        return checkNotNull(subject, () -> "Invalid validation state: subject is null");
    }

    /**
     * Either.right holds the exception when any message exists; otherwise Either.left holds the
     * subject.
     */
    public Either<T, ValidationException2> toResult() {
        if (!messages.isEmpty()) {
            return Either.right(new ValidationException2(messages));
        } else {
            return Either.left(requireSubject());
        }
    }

    @FunctionalInterface
    public interface ErrorMessage<T> {
        String format(@Nullable2 T subject) throws Exception;
    }

    public static <T> Validator2<T> of(T subject) {
        // A null subject is rejected here, before any check runs.
        return new Validator2<>(checkNotNull(subject));
    }

    /**
     * Validates the collection itself item by item, prefixing messages with itemNamer's name for
     * each failing index.
     */
    public static <C extends Iterable<T>, T> Validator2<C> of(C subject, IntFunction<String> itemNamer, Consumer<Validator2<T>> subValidator) {
        return new Validator2<C>(checkNotNull(subject)).validateItems(
            Function.identity(),
            itemNamer,
            subValidator
        );
    }

    /**
     * Returns the subjects in iteration order, or throws one exception with every failed
     * validator's messages.
     */
    public static <C extends Collection<Validator2<R>>, R> List<R> collect2(C validations) {
        return combine(validations.stream(), Collectors.toList());
    }

    public static <R, A, T> R combine(Stream<Validator2<T>> validations, Collector<? super T, A, R> collector) {
        A resultContainer = collector.supplier().get();
        BiConsumer<A, ? super T> accumulator = collector.accumulator();
        Consumer<? super T> onResult = (v) -> accumulator.accept(resultContainer, v);
        List<ValidationException2> failed = new ArrayList<>();
        // Every validator is visited even after a failure, so the final exception lists all
        // messages in stream order; valid subjects are accumulated meanwhile.
        validations
            .map(Validator2::toResult)
            .forEach(either -> either.accept(onResult, failed::add));

        if (!failed.isEmpty()) {
            throw new ValidationException2(
                failed.stream()
                    .map(ValidationException2::getMessages)
                    .flatMap(List::stream)
                    .collect(Collectors.toList())
            );
        } else {
            // The finisher runs only when no validator failed.
            return collector.finisher().apply(resultContainer);
        }
    }

    /**
     * Each call uses a fresh sub-validator; fieldName is a supplier, so the name is built only
     * when messages exist.
     */
    private <I> void validateSub(Supplier<String> fieldName, Consumer<Validator2<I>> subValidator, I subSubject) {
        Validator2<I> sub = new Validator2<>(subSubject);
        subValidator.accept(sub);
        if (!sub.messages.isEmpty()) {
            prefixMessages(sub.messages, fieldName.get());
        }
    }

    private void prefixMessages(List<ValidationMessage> subValidation, String fieldName) {
        subValidation.stream()
            .map(message -> fieldName + ": " + message.getMessage())
            .map(ValidationMessage::new)
            .forEach(messages::add);
    }

    private void addError(ErrorMessage<T> errorMessage) {
        addError(errorMessage, requireSubject());
    }

    private <V> void addError(ErrorMessage<V> errorMessage, @Nullable2 V value) {
        messages.add(new ValidationMessage(resolveMessage(errorMessage, value)));
    }

    /**
     * A format function that throws leaves a fixed fallback text instead of failing the
     * validation.
     */
    private static <V> String resolveMessage(ErrorMessage<V> errorMessage, @Nullable2 V value) {
        try {
            return errorMessage.format(value);
        } catch (Exception e) {
            return "No message available";
        }
    }
}
