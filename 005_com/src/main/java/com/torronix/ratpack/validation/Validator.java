/*
 * Runs Bean Validation on objects and turns constraint failures into HTTP 422 responses. validate
 * throws ConstraintViolationException when an object breaks a constraint. validationHandler
 * returns a function that, applied to a promise, catches that exception and renders the violations
 * according to content negotiation: JSON clients get the messages grouped by property path, and
 * every other client gets a bare client error.
 */
package com.torronix.ratpack.validation;

import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.inject.Singleton;
import com.torronix.e.c;

import io.netty.handler.codec.http.HttpResponseStatus;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;
import javax.validation.Validation;

import ratpack.exec.Promise;
import ratpack.func.Function;
import ratpack.handling.Context;
import ratpack.jackson.Jackson;

@Singleton
public final class Validator {

    /**
     * Under Bean Validation, an empty group array means only the Default group is checked.
     */
    public static final Class<?>[] DEFAULT_GROUPS = new Class<?>[0];

    private final javax.validation.Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    public <T> T validate(T validatableObject, Class<?>... groups) {
        if (validatableObject == null) {
            return null;
        }

        Set<javax.validation.ConstraintViolation<T>> violations = validateWith(validatableObject, groups);
        if (!violations.isEmpty()) {
            throw new ConstraintViolationException(buildMessage(violations), violations);
        }

        return validatableObject;
    }

    private <T> Set<javax.validation.ConstraintViolation<T>> validateWith(T validatableObject, Class<?>[] groups) {
        // Explicitly passed groups win. Only when none are given are groups taken from the
        // object's class annotation a, falling back to DEFAULT_GROUPS when the class lacks it.
        if (groups.length == 0) {
            groups = groupsFor(validatableObject);
        }

        return validator.validate(validatableObject, groups);
    }

    private static <T> Class<?>[] groupsFor(T validatableObject) {
        a validation = validatableObject.getClass().getAnnotation(a.class);
        if (validation == null) {
            return DEFAULT_GROUPS;
        }

        return validation.a();
    }

    private static <T> String buildMessage(Set<ConstraintViolation<T>> constraintViolations) {
        StringBuilder errorMessage = new StringBuilder("Unexpected validation failure:");
        // Each violation adds one line. For example, an age of 200 breaking a maximum adds a line
        // with path: age, value: 200, followed by the constraint's message.
        constraintViolations.forEach(v -> errorMessage.append(String.format("\n path: %s, value: %s, message: %s", v.getPropertyPath(), v.getInvalidValue(), v.getMessage())));
        return errorMessage.toString();
    }

    public static <T> Function<Promise<T>, Promise<T>> validationHandler(Context ctx) {
        return in -> handle(ctx, in);
    }

    private static <T> Promise<T> handle(Context ctx, Promise<T> promise) {
        // Only ConstraintViolationException is intercepted and rendered; any other error stays on
        // the promise.
        return promise.onError(javax.validation.ConstraintViolationException.class, (ConstraintViolationException constraintViolationException) -> renderViolations(ctx, constraintViolationException));
    }

    private static void renderViolations(Context ctx, ConstraintViolationException constraintViolationException) throws Exception {
        ctx.getResponse().status(HttpResponseStatus.UNPROCESSABLE_ENTITY.code());
        // JSON requests receive the violations body, while HTML and any other accepted type
        // receive a plain 422 client error.
        ctx.byContent(byContentSpec -> byContentSpec
            .json(() -> ctx.render(Jackson.json(new ValidationErrors(constraintViolationException.getConstraintViolations()))))
            .html(() -> ctx.clientError(HttpResponseStatus.UNPROCESSABLE_ENTITY.code()))
            .noMatch(() -> ctx.clientError(HttpResponseStatus.UNPROCESSABLE_ENTITY.code()))
        );
    }

    @c
    private static final class ValidationErrors {

        @SuppressWarnings("unused") // Used through Jackson
        public final Multimap<String, String> errors;

        private ValidationErrors(Iterable<? extends ConstraintViolation<?>> constraintViolations) {
            // Indexes violations by property path, then maps each one to its message. For example,
            // two violations on name become one name entry holding both messages.
            errors = Multimaps.transformValues(Multimaps.index(constraintViolations, v -> v.getPropertyPath().toString()), v -> v.getMessage());
        }
    }
}
