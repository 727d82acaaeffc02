/*
 * Declares a node-to-node sign-in exchange. The request carries a key, a secret and a version. The
 * response carries a version plus either a session token or a failure reason. Each of the two
 * factory methods sets exactly one of token and failure, and the ConsistentResponse constraint on
 * the class rejects a response where both are null, such as one read from JSON. Callers branch on
 * hasFailure to tell the outcomes apart.
 */
package com.torronix.buildcache.rpc.node2node;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.buildcache.rpc.shared.Version;
import com.torronix.e.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;
import javax.validation.Payload;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import ratpack.api.Nullable;

@c
public final class Node2NodeSignIn_1 extends com.torronix.buildcache.rpc.node2node.a<Node2NodeSignIn_1.Request, Node2NodeSignIn_1.Response> {

    Node2NodeSignIn_1() {
        super("sign-in/v1");
    }

    @c
    public static final class Request {
        @NotBlank
        public final String key;
        @NotBlank
        public final String secret;
        @NotNull
        public final Version version;

        @JsonCreator
        public Request(String key, String secret, Version version) {
            this.key = key;
            this.secret = secret;
            this.version = version;
        }
    }

    @Response.ConsistentResponse
    @c
    public static final class Response {

        @Nullable
        public final String sessionToken;
        @Nullable
        public final Failure failure;
        @NotNull
        public final Version version;

        @JsonCreator
        private Response(String sessionToken, Failure failure, Version version) {
            this.sessionToken = sessionToken;
            this.failure = failure;
            this.version = version;
        }

        public static Response withSessionToken(String sessionToken, Version version) {
            return new Response(sessionToken, null, version);
        }

        public static Response withFailure(Failure failure, Version version) {
            return new Response(null, failure, version);
        }

        @JsonIgnore
        public boolean hasFailure() {
            return failure != null;
        }

        @c
        public enum Failure {
            UNSPECIFIED,
            INCORRECT_SECRET,
            NOT_ENABLED,
            UNKNOWN_NODE,
            UNAVAILABLE,
            UNSUPPORTED_VERSION
        }

        @Override
        public String toString() {
            // Shows the token when one is present and the failure otherwise, so a response with
            // neither prints null inside the parentheses.
            return "Node2NodeSignIn_1.Response(" + (sessionToken == null ? failure : sessionToken) + ")";
        }

        @com.torronix.e.a
        @Retention(RetentionPolicy.RUNTIME)
        @Target(ElementType.TYPE)
        @Constraint(validatedBy = ConsistentResponse.Validator.class)
        public @interface ConsistentResponse {

            String message() default "";

            Class<?>[] groups() default {};

            Class<? extends Payload>[] payload() default {};

            /**
             * initialize and isValid only forward to configure and check, so the public pair holds
             * the logic; configure does nothing.
             */
            class Validator implements ConstraintValidator<ConsistentResponse, Response> {

                @Override
                public void initialize(ConsistentResponse constraintAnnotation) {
                    configure(constraintAnnotation);
                }

                public void configure(ConsistentResponse constraintAnnotation) {
                }

                @Override
                public boolean isValid(Response response, ConstraintValidatorContext context) {
                    return check(response, context);
                }

                public boolean check(Response response, ConstraintValidatorContext context) {
                    // Only the case where both are null fails, and a response with both set passes
                    // this check. The default violation, whose message defaults to empty text, is
                    // replaced by one with a specific message.
                    if (response.sessionToken == null && response.failure == null) {
                        context.disableDefaultConstraintViolation();
                        context.buildConstraintViolationWithTemplate("sessionToken and failure cannot both be null").addConstraintViolation();
                        return false;
                    }
                    return true;
                }

            }

        }

    }

}
