/*
 * Defines the sign-in endpoint: the caller sends a key, a secret and its version, and receives
 * either a session token or a failure reason, together with a version. In code, Response2 is built
 * only through ofSessionToken or ofFailure, which each set exactly one of the two. The class-level
 * SessionOrFailure constraint runs its validator during Bean Validation and rejects any response
 * in which both are null.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Constraint;
import jakarta.validation.ConstraintValidator;
import jakarta.validation.ConstraintValidatorContext;
import jakarta.validation.Payload;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ratpack.api.Nullable;

@KeepProperties
public final class
SignInEndpoint
extends AbstractCacheNodeEndpoint<
    SignInEndpoint.Request2,
    SignInEndpoint.Response2
> {

    SignInEndpoint() {
        super("sign-in/v1");
    }

    @KeepProperties
    public static final class Request2 {
        @NotBlank
        public final String key;

        @NotBlank
        public final String secret;

        @NotNull
        public final NodeVersion version;

        @JsonCreator
        public Request2(String key, String secret, NodeVersion version) {
            this.key = key;
            this.secret = secret;
            this.version = version;
        }
    }

    @SessionOrFailure
    @KeepProperties
    public static final class Response2 {
        @Nullable
        public final String sessionToken;

        @Nullable
        public final SignInFailure failure;

        @NotNull
        public final NodeVersion version;

        @JsonCreator
        private Response2(String sessionToken, SignInFailure failure, NodeVersion version) {
            this.sessionToken = sessionToken;
            this.failure = failure;
            this.version = version;
        }

        public static
        Response2 ofSessionToken(String sessionToken, NodeVersion version) {
            return new Response2(sessionToken, null, version);
        }

        public static
        Response2 ofFailure(SignInFailure failure, NodeVersion version) {
            return new Response2(null, failure, version);
        }

        @JsonIgnore
        public boolean isFailed() {
            return failure != null;
        }

        @KeepProperties
        public enum SignInFailure {
            UNSPECIFIED,
            INCORRECT_SECRET,
            NOT_ENABLED,
            UNKNOWN_NODE,
            UNAVAILABLE,
            UNSUPPORTED_VERSION
        }

        @Override
        public String toString() {
            // Shows the token when one is present and the failure otherwise, for example
            // Node2NodeSignIn_1.Response(INCORRECT_SECRET).
            return "Node2NodeSignIn_1.Response(" + (sessionToken == null ? failure : sessionToken) + ")";
        }

        @Retention(RetentionPolicy.RUNTIME)
        @Constraint(validatedBy = SessionOrFailure.SessionOrFailureValidator.class)
        @Target(ElementType.TYPE)
        @KeepMethodNames
        public @interface SessionOrFailure {

            /**
             * Bean Validation requires message, groups and payload on every constraint annotation.
             */
            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            // at least one of sessionToken and failure must be set
            class SessionOrFailureValidator implements ConstraintValidator<SessionOrFailure, Response2> {

                @Override
                public void initialize(SessionOrFailure constraintAnnotation) {
                }

                @Override
                public boolean isValid(Response2 response, ConstraintValidatorContext context) {
                    // Swaps the empty default message for a specific one. A response with a token,
                    // a failure or both passes.
                    if (response.sessionToken == null && response.failure == null) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("sessionToken and failure cannot both be null")
                            .addConstraintViolation();
                        return false;
                    }
                    return true;
                }
            }
        }
    }
}
