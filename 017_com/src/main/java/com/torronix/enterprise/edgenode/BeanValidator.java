/*
 * Validates beans with Jakarta Bean Validation and turns violations into errors or HTTP responses.
 * validate throws ConstraintViolationException with a readable message. promiseValidator wraps a
 * promise so that such an exception, if raised while the promise runs, becomes a 422 response,
 * with a JSON body of field errors when the client accepts JSON. A single Validator is built
 * lazily in a holder class and shared by every call.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.inject.Singleton;
import com.torronix.obfuscation.KeepProperties;

import io.netty.handler.codec.http.HttpResponseStatus;

import jakarta.validation.ConstraintViolation;
import jakarta.validation.ConstraintViolationException;
import jakarta.validation.Validation;
import jakarta.validation.Validator;

import java.util.Set;

import org.hibernate.validator.messageinterpolation.ParameterMessageInterpolator;

import ratpack.exec.Promise;
import ratpack.func.Function;
import ratpack.handling.Context;
import ratpack.jackson.Jackson;

@Singleton
public final class BeanValidator {

    /**
     * Holder class idiom: the validator factory is built only when validator is first read, and
     * class initialization guarantees that happens once.
     */
    static final class ValidatorHolder {
        private ValidatorHolder() {}

        /**
         * ParameterMessageInterpolator fills in constraint parameters without needing an
         * expression language implementation.
         */
        static final Validator validator = Validation.byDefaultProvider().configure()
                .messageInterpolator(new ParameterMessageInterpolator())
                .buildValidatorFactory().getValidator();
    }

    /**
     * Returns the object itself when it is valid, so calls can be chained; null is passed through
     * without being checked.
     */
    public <T> T validate(T object, Class<?>... groups) {
        if (object == null) {
            return null;
        }

        Set<ConstraintViolation<T>> violations = doValidate(object, groups);
        if (!violations.isEmpty()) {
            throw new ConstraintViolationException(formatViolations(violations), violations);
        }

        return object;
    }

    public static final Class<?>[] NO_GROUPS = new Class<?>[0];

    /**
     * With no groups given, the groups come from the class's ValidationGroups annotation; an empty
     * array makes the validator use the default group.
     */
    private static <T> Set<ConstraintViolation<T>> doValidate(T object, Class<?>[] groups) {
        if (groups.length == 0) {
            groups = groupsOf(object);
        }
        return ValidatorHolder.validator.validate(object, groups);
    }

    private static <T> Class<?>[] groupsOf(T object) {
        ValidationGroups groupAnnotation = object.getClass().getAnnotation(ValidationGroups.class);
        if (groupAnnotation == null) {
            return NO_GROUPS;
        }

        return groupAnnotation.groups();
    }

    private static <T> String formatViolations(Set<ConstraintViolation<T>> violations) {
        StringBuilder message = new StringBuilder("Unexpected validation failure:");
        // Example: one null name gives "Unexpected validation failure:\n path: name, value: null,
        // message: must not be null", where the message text comes from the constraint.
        violations.forEach(e -> message.append(String.format("\n path: %s, value: %s, message: %s",
                                                              e.getPropertyPath(),
                                                              e.getInvalidValue(),
                                                              e.getMessage())));
        return message.toString();
    }

    /**
     * Escapes the characters a constraint message template treats specially ({@code \ { } $}), so
     * that text such as user names shows up literally in the message built from the template.
     */
    public static String escapeMessageTemplate(Object text) {
        // The backslash is escaped first, because otherwise the backslashes added for the other
        // characters would be doubled. Example: a{b}$ becomes a\{b\}\$.
        return text.toString().replace("\\", "\\\\").replace("{", "\\{").replace("}", "\\}").replace("$", "\\$");
    }

    public static <T> Function<Promise<T>, Promise<T>> promiseValidator(Context ctx) {
        return promise -> validatePromise(ctx, promise);
    }

    private static <T> Promise<T> validatePromise(Context ctx, Promise<T> promise) {
        // Only ConstraintViolationException is handled here; any other error still fails the
        // promise.
        return promise.onError(ConstraintViolationException.class, e -> renderViolations(ctx, e));
    }

    private static void renderViolations(Context ctx, ConstraintViolationException ex) throws Exception {
        // The status is set before content negotiation, so the JSON branch and both client-error
        // branches all send 422.
        ctx.getResponse().status(HttpResponseStatus.UNPROCESSABLE_ENTITY.code());
        ctx.byContent(spec -> spec.json(() -> ctx.render(Jackson.json(new ViolationsPayload(ex.getConstraintViolations()))))
                .html(() -> ctx.clientError(HttpResponseStatus.UNPROCESSABLE_ENTITY.code()))
                .noMatch(() -> ctx.clientError(HttpResponseStatus.UNPROCESSABLE_ENTITY.code()))
        );
    }

    @KeepProperties
    static final class ViolationsPayload {
        public final Multimap<String, String> errors;

        ViolationsPayload(Iterable<? extends ConstraintViolation<?>> violations) {
            // Groups the messages by property path string; for example, two violations on email
            // give errors {email: [m1, m2]}.
            this.errors = Multimaps.transformValues(
                    Multimaps.index(violations, v -> v.getPropertyPath().toString()),
                    ConstraintViolation::getMessage
            );
        }
    }
}
